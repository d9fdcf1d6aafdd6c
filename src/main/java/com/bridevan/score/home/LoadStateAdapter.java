package com.bridevan.score.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.StatusBinding;

/**
 * Status row for a paged list. Each state subtype shows exactly one of frameTwo, contentLayout,
 * frameFour or frameThree, or none for c_2.
 */
public final class LoadStateAdapter extends b4.b_2 {
    @Override
    public void N(RecyclerView.ViewHolder holder, z3.a_2 loadState) {
        // The cast holds because every holder here is created by O.
        Z((LoadStateViewHolder) holder, loadState);
    }

    /**
     * All four views are set in every branch, because holders are recycled and would otherwise
     * keep the previous state's visibility. A state type not listed leaves them as they were.
     */
    public void Z(final LoadStateViewHolder holder, final z3.a_2 loadState) {
        if (loadState instanceof z3.a_2.d_2) {
            // The same d_2 type shows frameThree when a() is true and frameTwo otherwise.
            if (loadState.a()) {
                holder.getBinding().frameTwo.setVisibility(View.GONE);
                holder.getBinding().contentLayout.setVisibility(View.GONE);
                holder.getBinding().frameFour.setVisibility(View.GONE);
                holder.getBinding().frameThree.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().frameTwo.setVisibility(View.VISIBLE);
                holder.getBinding().contentLayout.setVisibility(View.GONE);
                holder.getBinding().frameFour.setVisibility(View.GONE);
                holder.getBinding().frameThree.setVisibility(View.GONE);
            }
        } else if (loadState instanceof z3.a_2.b_2) {
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.VISIBLE);
            holder.getBinding().frameFour.setVisibility(View.GONE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        } else if (loadState instanceof z3.a_2.a_3) {
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.GONE);
            holder.getBinding().frameFour.setVisibility(View.VISIBLE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        }else if (loadState instanceof z3.a_2.c_2) {
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.GONE);
            holder.getBinding().frameFour.setVisibility(View.GONE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        }
    }

    @Override
    public LoadStateViewHolder O(ViewGroup parent, z3.a_2 loadState) {
        StatusBinding binding = StatusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final LoadStateViewHolder viewHolder = new LoadStateViewHolder(binding);

        // Listeners are bound once at creation rather than in Z, so recycled holders keep them.
        // frameFour calls S() and frameTwo calls T().
        binding.frameFour.setOnClickListener(this::retryOnClick);
        binding.frameTwo.setOnClickListener(this::refreshOnClick);

        return viewHolder;
    }

    private void retryOnClick(View view) {
        S();
    }

    private void refreshOnClick(View view) {
        T();
    }

    public static final class LoadStateViewHolder extends RecyclerView.ViewHolder {
        public final StatusBinding binding;

        public LoadStateViewHolder(StatusBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public final StatusBinding getBinding() {
            return binding;
        }
    }
}
