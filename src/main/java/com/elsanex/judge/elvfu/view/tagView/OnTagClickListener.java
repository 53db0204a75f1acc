/*
 * Callback through which FlowTagLayout reports a tapped tag view and its adapter position.
 */
package com.elsanex.judge.elvfu.view.tagView;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
