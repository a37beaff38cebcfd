// Stand-in for JIGUANG one-tap sign-in (cn.jiguang.verifysdk.api): only the members this app calls.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
