package com.melrario.aipark.homecomponent.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * 搜索页的 Fragment 形式（SearchActivity.newInstance 返回它）；搜索功能由 SearchActivity 提供
 */
public class SearchFragment extends Fragment {
}
