/*
 * Custom filter bar with three tabs above a popup list. The first tab only closes the popup. The
 * second and third tabs each open the same full-screen popup, showing one of two lists. Picking a
 * row writes its name into the matching tab, marks it as the list's only checked row, notifies the
 * listener and closes the popup. The lists start empty until setDatas, setDatasList1 or
 * setDatasList2 fills them.
 */
package com.quadevan.commerce.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.myapplibrary.adapter.BaseRecyclerViewAdapter;
import com.common.myapplibrary.adapter.BaseViewHolder;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.quadevan.commerce.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义下拉菜单
 */

public class DropMenu extends RelativeLayout implements View.OnClickListener{

    /**
     * A single popup holds both lists and is anchored below this whole view, not below the tapped
     * tab.
     */
    private MyPopWindow content;
    /**
     * adapter1 backs the second tab's list and adapter2 the third's, and each row's check mark is
     * read from MenuBean.isCheck when it binds.
     */
    private BaseRecyclerViewAdapter<MenuBean> adapter1;
    private BaseRecyclerViewAdapter<MenuBean> adapter2;

    private LinearLayout menuView;
    private CheckedTextView menu1;
    private CheckedTextView menu2;
    private CheckedTextView menu3;

    private RelativeLayout re_content;
    private MyRecyclerView recycler1;
    private MyRecyclerView recycler2;

    /**
     * May stay null, since every callback site checks for null before calling it.
     */
    private OnDropMenuEventLisener onDropMenuEventLisener;

    public void setOnDropMenuEventLisener(OnDropMenuEventLisener onDropMenuEventLisener) {
        this.onDropMenuEventLisener = onDropMenuEventLisener;
    }

    public DropMenu(Context context) {
        super(context);
        initView(context);
    }

    public DropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so every instance builds the tab row and the popup
     * regardless of XML attributes.
     */
    private void initView(Context context){

        // The layout is inflated with attachToRoot false and then added below, so the tab row
        // becomes a child of this layout. The content view inflated later is never added here and
        // lives only inside the popup.
        menuView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.drop_menu_layout,this,false);

        menu1 = menuView.findViewById(R.id.rb_menu_1);
        menu2 = menuView.findViewById(R.id.rb_menu_2);
        menu3 = menuView.findViewById(R.id.rb_menu_3);

        // The first tab starts checked, which matches the state after tapping it.
        menu1.setChecked(true);
        menu2.setChecked(false);
        menu3.setChecked(false);

        addView(menuView);

        View contntView = LayoutInflater.from(context).inflate(R.layout.drop_menu_content_layout,this,false);

        re_content = contntView.findViewById(R.id.re_content);

        recycler1 = contntView.findViewById(R.id.recycler1);
        recycler2 = contntView.findViewById(R.id.recycler2);
        // The list area height is 60 percent of the second value from getScreenDisplay, truncated
        // by the int cast: 1920 gives 1152. The popup itself fills the screen, so the space below
        // the list remains as a tap area.
        re_content.getLayoutParams().height = (int)(ScreenUtil.getScreenDisplay(context)[1]*0.6);
        content = new MyPopWindow(contntView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // An alpha of 00 makes the popup background fully transparent, so the screen shows through
        // outside the list area.
        content.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        // Outside touches do not dismiss the popup. It closes through the content-view tap, a row
        // pick, or the first tab.
        content.setOutsideTouchable(false);

        adapter1 = new BaseRecyclerViewAdapter<MenuBean>(context,R.layout.drop_menu_recycler_item_layout,new ArrayList<MenuBean>());
        recycler1.setAdapter(adapter1);
        adapter2 = new BaseRecyclerViewAdapter<MenuBean>(context,R.layout.drop_menu_recycler_item_layout,new ArrayList<MenuBean>());
        recycler2.setAdapter(adapter2);
        // Only one list is visible per opening, and the tab handlers swap which one.
        recycler2.setVisibility(GONE);

        setRecyclerView();

        // A tap on the content view that no child consumes, such as the area below the list,
        // closes the popup.
        contntView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content.dismiss();
            }
        });

        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);

    }

    //菜单内容  2级  3级
    private void setRecyclerView(){
        // Binds rows of the second tab's list. The click handler is reattached on every bind so it
        // closes over the current bean and holder.
        adapter1.setItemDataListener(new BaseRecyclerViewAdapter.ItemDataListener<MenuBean>() {
            @Override
            public void setItemData(BaseViewHolder holder, final MenuBean bean) {

                CheckedTextView item_content = (CheckedTextView)holder.getView(R.id.item_content);
                item_content.setText(bean.getMenuName());
                item_content.setChecked(bean.isCheck);
                holder.setItemOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu2.setText(bean.getMenuName());
                        // This loop keeps a single selection: only the clicked layout position is
                        // set true. For example, clicking row 2 of 4 leaves the flags false,
                        // false, true, false, and notifyDataSetChanged then redraws every row from
                        // them.
                        for (int i = 0; i<adapter1.getDatas().size(); i++){
                            if(holder.getLayoutPosition() == i){
                                adapter1.getDatas().get(i).setCheck(true);
                            }else{
                                adapter1.getDatas().get(i).setCheck(false);
                            }
                        }
                        adapter1.notifyDataSetChanged();
                        // The listener gets the position and bean before the popup closes.
                        if(onDropMenuEventLisener != null){
                            onDropMenuEventLisener.MenuOnClickTwo(holder.getLayoutPosition(),bean);
                        }
                        content.dismiss();
                    }
                });
            }
        });

        // Same single-selection binding for the third tab's list, writing into menu3 and reporting
        // through MenuOnClickThree.
        adapter2.setItemDataListener(new BaseRecyclerViewAdapter.ItemDataListener<MenuBean>() {
            @Override
            public void setItemData(BaseViewHolder holder, final MenuBean bean) {

                CheckedTextView item_content = (CheckedTextView)holder.getView(R.id.item_content);
                item_content.setText(bean.getMenuName());
                item_content.setChecked(bean.isCheck);
                holder.setItemOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu3.setText(bean.getMenuName());
                        for (int i = 0; i<adapter2.getDatas().size(); i++){
                            if(holder.getLayoutPosition() == i){
                                adapter2.getDatas().get(i).setCheck(true);
                            }else{
                                adapter2.getDatas().get(i).setCheck(false);
                            }
                        }
                        adapter2.notifyDataSetChanged();
                        if(onDropMenuEventLisener != null){
                            onDropMenuEventLisener.MenuOnClickThree(holder.getLayoutPosition(),bean);
                        }
                        content.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Replaces the rows. Check marks come from each bean's isCheck, so the caller sets any initial
     * selection in the beans themselves.
     */
    public void setDatasList1(List<MenuBean>list1){
        adapter1.setDatas(list1);
    }
    public void setDatasList2(List<MenuBean>list2){
        adapter2.setDatas(list2);
    }
    public void setDatas(List<MenuBean>list1,List<MenuBean>list2){
        adapter1.setDatas(list1);
        adapter2.setDatas(list2);
    }

    /**
     * A row label, its checked flag and a payload t that the listener can read back from the
     * selected bean. The adapters use this type raw, so T is unchecked there.
     */
    public static class MenuBean<T>{

        private boolean isCheck;
        private String menuName;
        private T t;

        public MenuBean(boolean isCheck,String menuName,T t) {
            this.isCheck = isCheck;
            this.menuName = menuName;
            this.t = t;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch fires its listener callback first, then changes popup visibility and tab
        // checks. Exactly one tab is checked afterwards.
        switch (v.getId()){
            case R.id.rb_menu_1:
                if(onDropMenuEventLisener != null){
                    onDropMenuEventLisener.MenuOnclickOne();
                }
                // The first tab closes the popup only if it is open, and it never shows it.
                if(content.isShowing()){
                    content.dismiss();
                }
                menu1.setChecked(true);
                menu2.setChecked(false);
                menu3.setChecked(false);
                break;
            case R.id.rb_menu_2:
                if(onDropMenuEventLisener != null){
                    onDropMenuEventLisener.MenuOnclickOne2();
                }
                // Only the first list is made visible before the popup is shown under this view.
                recycler1.setVisibility(VISIBLE);
                recycler2.setVisibility(GONE);
                content.showAsDropDown(this);
                menu1.setChecked(false);
                menu2.setChecked(true);
                menu3.setChecked(false);
                break;
            case R.id.rb_menu_3:
                if(onDropMenuEventLisener != null){
                    onDropMenuEventLisener.MenuOnclickOne3();
                }
                // The visibility swap is reversed so the third tab shows only the second list.
                recycler1.setVisibility(GONE);
                recycler2.setVisibility(VISIBLE);
                content.showAsDropDown(this);
                menu1.setChecked(false);
                menu2.setChecked(false);
                menu3.setChecked(true);
                break;
        }
    }

    /**
     * The three tab callbacks fire on every tab tap, including re-taps, before the popup changes.
     * The two selection callbacks fire on row picks with the row's layout position.
     */
    public interface OnDropMenuEventLisener{
        void MenuOnclickOne();
        void MenuOnclickOne2();
        void MenuOnclickOne3();
        void MenuOnClickTwo(int position,MenuBean menu);
        void MenuOnClickThree(int position,MenuBean menu);
    }
}
