package adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

/** A BaseQuickAdapter whose rows are bound by bindItem, with the item that may be null. */
public abstract class BaseBindingAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseQuickAdapter<T, VH> {

    public abstract void bindItem(VH holder, int position, @Nullable T item);

    @Override
    protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable T item) {
        bindItem(holder, position, item);
    }
}
