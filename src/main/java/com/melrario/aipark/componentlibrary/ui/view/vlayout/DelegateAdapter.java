/*
 * Joins several child adapters into one RecyclerView list. Global positions are mapped to a child
 * and a local position by walking the children in order. View types are renumbered lazily per pair
 * of child adapter and child type. Each child gets an observer: range changes are forwarded at the
 * child's offset, and every other change triggers a full refresh.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多个子 Adapter 依次拼成一个列表：位置按各段长度换算，viewType 按（子 Adapter，viewType）重新编号，
 * 子 Adapter 的刷新转发到对应位置
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel lists: the observer at index i is the one registered on the adapter at index i.
     */
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>();
    /**
     * Parallel lists indexed by merged view type. Entries are never removed, so a merged type
     * keeps its meaning across setAdapters calls.
     */
    private final List<Adapter> mTypeAdapters = new ArrayList<>();
    private final List<Integer> mTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setAdapters(List<Adapter> adapters) {
        // The old observers are removed first, so replaced adapters stop notifying this one.
        for (int i = 0; i < mAdapters.size(); i++) {
            mAdapters.get(i).unregisterAdapterDataObserver(mObservers.get(i));
        }
        mAdapters.clear();
        mObservers.clear();
        for (Adapter adapter : adapters) {
            RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // The offset is computed at notification time from the current counts. A
                    // result of -1 means the adapter is no longer listed, and the event is
                    // dropped.
                    int offset = offsetOf(adapter);
                    if (offset >= 0) {
                        notifyItemRangeChanged(offset + positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Insertions, removals and moves shift later positions, so each sends a full
                    // refresh.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            adapter.registerAdapterDataObserver(observer);
            mAdapters.add(adapter);
            mObservers.add(observer);
        }
        notifyDataSetChanged();
    }

    /**
     * Sums the counts of the adapters before the given one. The comparison is by identity, so an
     * adapter listed twice always resolves to its first slot.
     */
    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : mAdapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return -1;
    }

    /**
     * @return 所在子 Adapter 的下标，position[0] 换成段内位置
     */
    private int findAdapter(int[] position) {
        // Rewrites position in place: with counts 3 and 5, position 4 is not below 3, drops to 1,
        // and 1 is below 5, so index 1 is returned. A position past the total throws with the
        // leftover value.
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position[0] < count) {
                return i;
            }
            position[0] -= count;
        }
        throw new IndexOutOfBoundsException("position " + position[0]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A one-element array lets findAdapter return both the child index and the local position.
        int[] local = {position};
        Adapter adapter = mAdapters.get(findAdapter(local));
        int type = adapter.getItemViewType(local[0]);
        // Linear search over the known pairs; an unseen pair is appended, and its index becomes
        // the merged type.
        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypeAdapters.get(i) == adapter && mTypes.get(i) == type) {
                return i;
            }
        }
        mTypeAdapters.add(adapter);
        mTypes.add(type);
        return mTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Works because RecyclerView calls getItemViewType, which registers the merged type,
        // before it creates a holder for that type.
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mTypes.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = {position};
        Adapter adapter = mAdapters.get(findAdapter(local));
        // The helper is requested on every bind. A background is applied only when the helper has
        // one and the item view has none; newDrawable gives each item its own copy instead of a
        // shared drawable.
        LayoutHelper helper = adapter.onCreateLayoutHelper();
        if (helper != null && helper.getBgDrawable() != null && holder.itemView.getBackground() == null) {
            holder.itemView.setBackground(helper.getBgDrawable().getConstantState().newDrawable());
        }
        adapter.onBindViewHolder(holder, local[0]);
    }

    /**
     * 子 Adapter，提供本段的 LayoutHelper
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
