// Stand-in for the NetEase IM UIKit's BaseMultiItemFetchLoadAdapter: a RecyclerView adapter whose rows
// are of several kinds (the message list's base).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
