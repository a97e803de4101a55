// Stand-in for Luban's CompressionPredicate (top.zibin:Luban 1.1.x): which paths to compress.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
