/*
 * Builds two licence-plate keyboards in code, one for provinces and one for letters, digits and
 * special characters, each as a PopupWindow. Each popup has rows of equal-width key buttons above
 * a bottom row with a switch key and a delete key. The constructor creates every view up front. No
 * button here gets a click listener and nothing switches between the keyboards, so the caller
 * wires all keys through the public fields. Showing goes through show, which pins a popup to the
 * bottom of the parent view and defers the call with post when the parent has no window yet.
 */
package com.melrario.aipark.usercomponent.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 车牌输入键盘: 省份键盘(mCityPop)和字母数字键盘(mLetterPop), 按键的点击事件由调用者设置
 */
public class KeyBoardDialog {
    /**
     * Each string is one row and each character becomes one button, giving rows of 8, 8, 8 and 7
     * keys.
     */
    private static final String[] CITY_ROWS = {"京津沪渝冀豫云辽", "黑湘皖鲁新苏浙赣", "鄂桂甘晋蒙陕吉闽", "贵粤青藏川宁琼"};
    /**
     * Rows of 10, 8, 9, 7 and 6 keys; because the keys in a row share its width equally, the keys
     * in shorter rows are wider.
     */
    private static final String[] LETTER_ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM", "港澳学警挂领"};

    /**
     * Public so the caller can attach listeners, reaching the individual keys as children of the
     * row layouts inside these two layouts.
     */
    public LinearLayout keyboardCityMain;
    public LinearLayout keyboardLetterMain;
    public Button btnKeyCitySwitch;
    public Button btnKeyCityDelete;
    public Button btnKeyLetterSwitch;
    public Button btnKeyLetterDelete;
    /**
     * Created but not shown; showCityDialog and showLetterDialog display them and
     * cancelWaiteDialog dismisses both.
     */
    public PopupWindow mCityPop;
    public PopupWindow mLetterPop;

    private Activity mActivity;
    private View mParent;

    public KeyBoardDialog(Activity activity, View parent) {
        mActivity = activity;
        mParent = parent;
        keyboardCityMain = createKeys(CITY_ROWS);
        keyboardLetterMain = createKeys(LETTER_ROWS);
        btnKeyCitySwitch = createButton("ABC");
        btnKeyCityDelete = createButton("删除");
        btnKeyLetterSwitch = createButton("省份");
        btnKeyLetterDelete = createButton("删除");
        mCityPop = createPop(keyboardCityMain, btnKeyCitySwitch, btnKeyCityDelete);
        mLetterPop = createPop(keyboardLetterMain, btnKeyLetterSwitch, btnKeyLetterDelete);
    }

    /**
     * Returns a vertical layout with one horizontal row per string; the rows are match_parent wide
     * so the weighted buttons divide the full width.
     */
    private LinearLayout createKeys(String[] rows) {
        LinearLayout main = new LinearLayout(mActivity);
        main.setOrientation(LinearLayout.VERTICAL);
        for (String row : rows) {
            LinearLayout ll = new LinearLayout(mActivity);
            for (int i = 0; i < row.length(); i++) {
                ll.addView(createButton(String.valueOf(row.charAt(i))));
            }
            main.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return main;
    }

    /**
     * Width 0 with weight 1 makes every button in a horizontal LinearLayout take an equal share;
     * the zero minimum widths and zero padding let keys shrink below the default Button minimum so
     * a 10-key row fits.
     */
    private Button createButton(String text) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * The switch and delete buttons each have weight 1, so they split the bottom row in half; the
     * popup spans the full width and wraps its height.
     */
    private PopupWindow createPop(LinearLayout keys, Button switchButton, Button deleteButton) {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D1D5DB"));
        root.addView(keys);
        LinearLayout bottom = new LinearLayout(mActivity);
        bottom.addView(switchButton);
        bottom.addView(deleteButton);
        root.addView(bottom);
        return new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showCityDialog() {
        show(mCityPop);
    }

    public void showLetterDialog() {
        show(mLetterPop);
    }

    /**
     * 关闭两个键盘
     */
    public void cancelWaiteDialog() {
        // PopupWindow.dismiss does nothing on a popup that is not showing, so this can be called
        // whichever keyboard is open.
        mCityPop.dismiss();
        mLetterPop.dismiss();
    }

    /**
     * 页面窗口还未挂上时(在 initData 中弹出), 等挂上后再弹出
     */
    private void show(final PopupWindow pop) {
        // A null window token means the parent is not attached yet, and showAtLocation needs that
        // token.
        if (mParent.getWindowToken() != null) {
            // Keeps a repeated call from showing a popup that is already up.
            if (!pop.isShowing()) {
                pop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            // The posted runnable runs later on the UI thread and checks everything again; if the
            // parent is still detached, the activity is finishing or the popup is already up, the
            // show is dropped.
            mParent.post(new Runnable() {
                @Override
                public void run() {
                    if (mParent.getWindowToken() != null && !mActivity.isFinishing() && !pop.isShowing()) {
                        pop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }
    }
}
