/*
 * Fills each view field of SearchActivity by looking up its id in the given root view and casting
 * it to the field's type. The lookup fails if a required view is absent. unbind then nulls every
 * field and can run only once per binding.
 */
package com.melrario.aipark.homecomponent.ui.activity.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.homecomponent.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * With no root given, the lookup runs over the activity's decor view, so the layout must
     * already be set.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup takes the field name as text, which is used in the failure message when the
        // id is missing or has the wrong type.
        target.ivSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back_btn, "field 'ivSearchBack'", ImageView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'searchText'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'ivClear'", ImageView.class);
        target.rlSearchActivityActionBar = Utils.findRequiredViewAsType(source, R.id.rl_search_activity_action_bar, "field 'rlSearchActivityActionBar'", RelativeLayout.class);
        // This field is typed View, so it is looked up without a cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.ivParkSearchVoiceBtn = Utils.findRequiredViewAsType(source, R.id.iv_park_search_voice_btn, "field 'ivParkSearchVoiceBtn'", ImageView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops this binding's references to the views.
        target.ivSearchBack = null;
        target.searchText = null;
        target.ivClear = null;
        target.rlSearchActivityActionBar = null;
        target.line = null;
        target.mTvNoHistory = null;
        target.mListView = null;
        target.ivParkSearchVoiceBtn = null;
        target.rlRoot = null;
    }
}
