package com.melrario.aipark.componentlibrary.component.service;

import androidx.fragment.app.Fragment;

/**
 * User 组件对外提供的服务, 通过 ComponentManager 获取
 */
public interface UserService {
    Fragment getUserFragment();
}
