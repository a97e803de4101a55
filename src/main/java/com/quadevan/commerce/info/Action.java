/*
 * Holds one public listener, set through a setter, whose refresh callback takes a message string.
 */
package com.quadevan.commerce.info;

public class Action {
    public ActionListenner listenner;
    public void setActionListenner(ActionListenner listenner){
        this.listenner=listenner;
    }


    public interface ActionListenner{
        void refresh(String msg);
    }


}
