/*
 * Fills one reusable market row from a MarketOrderBean: bindItem writes the image, texts and
 * colors, toggles the current-value icon and the outcome block, then rebuilds a nested list with
 * one ProfileRowBinding row per OrderInfo. Taps on a nested row are throttled and passed, with
 * that order's id, to the OnOrderClickListener given through setListener. Holders are recycled, so
 * bindItem sets both the visible and gone state of each view it toggles and clears the nested list
 * before adding rows.
 */
package com.bridevan.score.bet;

import adapter.BaseBindingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.common.bean.MarketOrderBean;
import com.bridevan.score.common.bean.OrderInfo;

import ui.binding.PageItemBinding;
import ui.binding.ProfileRowBinding;

import util.DensityUtils;

import kotlin.Unit;

import app.net.ViewExtensions;

public final class MarketOrderAdapter extends BaseBindingAdapter<MarketOrderBean, MarketOrderAdapter.MarketOrderViewHolder> {

    /**
     * Read when a nested row is tapped, not when it is bound, so a listener set later still gets
     * taps on rows already shown; null means taps are ignored.
     */
    public OnOrderClickListener listener;

    public interface OnOrderClickListener {
        void onOrderClick(String orderId);
    }

    public final void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MarketOrderViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new MarketOrderViewHolder(parent);
    }

    @Override
    public void bindItem(MarketOrderViewHolder holder, int position, MarketOrderBean item) {
        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (item != null) {
            // Market image
            holder.getBinding().imagePhoto.loadImage(item.getMarketImage());
            // The corner radius is taken in pixels, so the 4 dp value is converted with the
            // context's density first.
            holder.getBinding().imagePhoto.setImageRoundedPixel(DensityUtils.dpToPx(getContext(), 4f));
            
            // Market question
            holder.getBinding().textExtraOne.setText(item.getMarketQuestion());
            
            // Market status
            holder.getBinding().textCaption.setText(item.getStatus()); 
            // getStatusColor gives a color resource id, which is resolved here to a color int; the
            // same holds for the profit/loss and order amount colors.
            holder.getBinding().textCaption.setTextColor(getContext().getColor(item.getStatusColor()));
            
            // Current value icon
            if (item.getCurrentValue() == 0) {
                ViewExtensions.INSTANCE.setGone(holder.getBinding().currentValueImgBetHistoryItem);
            } else {
                ViewExtensions.INSTANCE.setVisible(holder.getBinding().currentValueImgBetHistoryItem);
            }
            
            // Current value
            holder.getBinding().textSubtitle.setText(String.valueOf(item.getCurrentValue()));
            
            // Total position
            holder.getBinding().textExtraThree.setText(item.getTotalPositionSpannable());
            
            // Profit text
            holder.getBinding().textFooter.setText(item.getProfitLossText());
            
            // Profit/loss percent
            holder.getBinding().textLabel.setText(item.getProfitLossPercent());
            holder.getBinding().textLabel.setTextColor(getContext().getColor(item.getProfitLossColor()));
            
            // Layout and Visibility
            ViewGroup.LayoutParams lp = holder.getBinding().layoutTop.getLayoutParams();
            // Reuses the existing params when they are ConstraintLayout params, which keeps their
            // constraints; otherwise it falls back to new params with MATCH_PARENT (-1) width and
            // WRAP_CONTENT (-2) height, whose height is overwritten just below.
            ConstraintLayout.LayoutParams params = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : (ConstraintLayout.LayoutParams) null;
            if (params == null) {
                params = new ConstraintLayout.LayoutParams(-1, -2);
            }
            
            // A null or empty outcome shrinks the top area to 2 dp and hides both close texts; any
            // other text sets it to 25 dp and shows the outcome and the settlement time.
            if (item.getOutcomeResult() == null || item.getOutcomeResult().length() == 0) {
                params.height = DensityUtils.dpToPx(getContext(), 2f);
                ViewExtensions.INSTANCE.setGone(holder.getBinding().closeOutcomeTvBetHistoryItem);
                ViewExtensions.INSTANCE.setGone(holder.getBinding().closeTimeTvBetHistoryItem);
            } else {
                params.height = DensityUtils.dpToPx(getContext(), 25f);
                ViewExtensions.INSTANCE.setVisible(holder.getBinding().closeOutcomeTvBetHistoryItem);
                ViewExtensions.INSTANCE.setVisible(holder.getBinding().closeTimeTvBetHistoryItem);
                holder.getBinding().closeOutcomeTvBetHistoryItem.setText(item.getOutcomeResult());
                holder.getBinding().closeTimeTvBetHistoryItem.setText(item.getSettlementTime());
            }
            
            // Assigning the params back is what makes the changed height take effect.
            holder.getBinding().layoutTop.setLayoutParams(params);
            
            // Orders List
            holder.getBinding().layoutList.removeAllViews();
            int index = 0;
            for (OrderInfo orderItem : item.getOrders()) {
                // With attachToParent false the row gets the parent's layout params but is only
                // added by the addView call below.
                ProfileRowBinding orderBinding = ProfileRowBinding.inflate(
                    LayoutInflater.from(getContext()), 
                    holder.getBinding().layoutList, 
                    false
                );
                
                orderBinding.textLeft.setText(orderItem.getTitle());
                orderBinding.textBottom.setText(orderItem.getCreateTime());
                orderBinding.textTitle.setText(orderItem.getAmountStr());
                orderBinding.textLeft.setTextColor(getContext().getColor(orderItem.getAmountStrColor()));
                orderBinding.textTitle.setTextColor(getContext().getColor(orderItem.getAmountStrColor()));
                orderBinding.textRight.setText(orderItem.getSharesStr() + " shares");
                
                // Hides the divider only under the last row: with 3 orders, only index 2 loses its
                // line.
                if (index == item.getOrders().size() - 1) {
                    ViewExtensions.INSTANCE.setGone(orderBinding.lineViewOrderItem);
                }
                
                // The lambda captures this row's orderItem, so each row reports its own id;
                // returning Unit satisfies the Kotlin function type the extension expects.
                ViewExtensions.setThrottledClickListener(orderBinding.clOrderItem, () -> {
                    if (listener != null) {
                        listener.onOrderClick(orderItem.getOrderId());
                    }
                    return Unit.INSTANCE;
                });
                
                holder.getBinding().layoutList.addView(orderBinding.getRoot());
                index++;
            }
        }
    }

    public static final class MarketOrderViewHolder extends RecyclerView.ViewHolder {
        public final PageItemBinding binding;

        /**
         * parent is not used here; the other constructor needs it only to inflate the binding.
         */
        public MarketOrderViewHolder(ViewGroup parent, PageItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public MarketOrderViewHolder(ViewGroup parent) {
            this(parent, PageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public final PageItemBinding getBinding() {
            return this.binding;
        }
    }
}
