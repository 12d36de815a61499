/*
 * Fragment base that stores the attaching activity, cast to T, in activity for subclasses.
 */
package com.cyroren.tattoo.fragment;

import android.app.Activity;
import androidx.fragment.app.Fragment;

/**
 * 生成一个活动泛型
 *
 * @param <T> 所依附的活动类型
 */
public class BaseFragment<T> extends Fragment {
  protected T activity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (T) activity;
  }

}
