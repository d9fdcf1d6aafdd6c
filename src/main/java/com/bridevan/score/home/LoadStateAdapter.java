/*
 * Builds the footer row that follows a paged list: onCreateViewHolder inflates the status layout
 * and wires its click handlers once per holder, and every bind passes the current state to Z,
 * which sets the visibility of the four frames. The holder only wraps the binding so Z can reach
 * those frames. Clicks go back to the base adapter's retry and load-more hooks, so the row itself
 * holds no paging state.
 */
package com.bridevan.score.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;

import ui.binding.StatusBinding;

/**
 * Status row for a paged list. Each state subtype shows exactly one of frameTwo, contentLayout,
 * frameFour or frameThree, or none for None.
 */
public final class LoadStateAdapter extends TrailingLoadStateAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LoadState loadState) {
        // The cast holds because every holder here is created by onCreateViewHolder.
        Z((LoadStateViewHolder) holder, loadState);
    }

    public void Z(final LoadStateViewHolder holder, final LoadState loadState) {
        // Each branch writes all four frames, not only the visible one, because a recycled holder
        // would otherwise keep the visibility left by an earlier state. Any LoadState subtype not
        // matched here leaves the frames as they were.
        if (loadState instanceof LoadState.NotLoading) {
            // The same NotLoading type shows frameThree when the end is reached and frameTwo otherwise.
            if (loadState.getEndOfPaginationReached()) {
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
        } else if (loadState instanceof LoadState.Loading) {
            // Loading shows contentLayout only.
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.VISIBLE);
            holder.getBinding().frameFour.setVisibility(View.GONE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        } else if (loadState instanceof LoadState.Error) {
            // Error shows only frameFour, the frame that triggers a retry.
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.GONE);
            holder.getBinding().frameFour.setVisibility(View.VISIBLE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        }else if (loadState instanceof LoadState.None) {
            // None hides every frame, leaving the row empty.
            holder.getBinding().frameTwo.setVisibility(View.GONE);
            holder.getBinding().contentLayout.setVisibility(View.GONE);
            holder.getBinding().frameFour.setVisibility(View.GONE);
            holder.getBinding().frameThree.setVisibility(View.GONE);
        }
    }

    @Override
    public LoadStateViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        StatusBinding binding = StatusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final LoadStateViewHolder viewHolder = new LoadStateViewHolder(binding);

        // Listeners are bound once at creation rather than in Z, so recycled holders keep them.
        // frameFour retries and frameTwo loads more.
        binding.frameFour.setOnClickListener(this::retryOnClick);
        binding.frameTwo.setOnClickListener(this::refreshOnClick);

        return viewHolder;
    }

    private void retryOnClick(View view) {
        // Delegates to the base adapter so it can run its retry action for the failed page.
        invokeFailRetry();
    }

    private void refreshOnClick(View view) {
        // Delegates to the base adapter to request the next page.
        invokeLoadMore();
    }

    /**
     * Holds the inflated status binding for the lifetime of the row, so Z can reuse it across
     * binds without calling findViewById.
     */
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
