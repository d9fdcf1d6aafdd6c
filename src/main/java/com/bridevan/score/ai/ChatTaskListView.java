/*
 * Shows a chat card with an image, a title and a list of task rows built from a JSON array. bind
 * stores the array in the shared tasks field and asks the inner adapter to refresh, which grows or
 * shrinks the row container to the array's length, reusing existing rows, then binds every row by
 * index. Each row reads its text, coin count and button from its JSON object. Tapping a row or its
 * button either opens the login screen or passes the button's link to the listener.
 */
package com.bridevan.score.ai;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.mine.account.LoginActivity;

import util.AppConstants;
import util.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import res.IdRes;
import app.res.LayoutRes;

import util.DensityUtils;

public class ChatTaskListView extends RelativeLayout {
	public Context context;
	public YSNetImageView imageView;
	public TextView titleText;
	public LinearLayout taskList;
	/**
	 * Shared with the adapter and every row's bind, so it must be set before refresh runs.
	 */
	public JSONArray tasks;

	public TaskAdapter adapter;
	
	/**
	 * Optional; while null, image taps and task links do nothing.
	 */
	public ChatAdapter.Listener listener = null;
	
	public ChatTaskListView(Context context) {
		super(context);
		init(context);
	}
	
	public ChatTaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ChatTaskListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The inflated layout must contain the taskList, image and title ids, since each view is
	 * looked up right away.
	 */
	public final void init(Context context) {
		this.context = context;
		
		View rootView = LayoutInflater.from(context).inflate(LayoutRes.chatTaskListView, this);
		this.taskList = rootView.findViewById(IdRes.taskList);
		
		this.imageView = rootView.findViewById(IdRes.image);
		// Rounds the image corners by 4dp, converted to pixels for the current screen density.
		this.imageView.setImageRoundedPixel(DensityUtils.dpToPx(this.context, 4.0F));
		this.imageView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onImageClick();
			}
		});
		
		this.titleText = rootView.findViewById(IdRes.title);
	
		this.adapter = new TaskAdapter();
	}
	
	/**
	 * A null listInfo keeps the previous content. Errors from loading, the title or row binding
	 * are logged instead of thrown, which can leave rows only partly updated.
	 */
	public void bind(String picUrl, ChatMessage.ListInfo listInfo) {
        if (listInfo == null) {
            return;
        }
        try {
			imageView.loadImage(picUrl);
			titleText.setText(listInfo.title);
	
			this.tasks = listInfo.list;
			this.adapter.refresh();
        } catch (Exception e) {
			Logger.log(e);
		}
	}
	
	public class TaskAdapter {
		
		public void refresh() {
			// A null array counts as zero items, so every existing row is removed.
			int itemCount = tasks != null ? tasks.length() : 0;
			int childCount = taskList.getChildCount();
			if (childCount < itemCount) {
				// add
				for (int i = childCount; i < itemCount; ++i) {
					TaskItemView itemView = new TaskItemView(context);
					taskList.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			} else if (childCount > itemCount) {
				// delete from the end so the remaining indices stay valid
				for (int i = childCount - 1; i >= itemCount; --i) {
					taskList.removeViewAt(i);
				}
			}
			
			// Every kept row is rebound, because a reused row still shows its previous task.
			for (int i = 0; i < itemCount; ++i) {
				TaskItemView itemView = (TaskItemView) taskList.getChildAt(i);
				itemView.bind(i);
			}
		}
		
		public class TaskItemView extends RelativeLayout {
			public TextView titleText;
			public TextView descriptionText;
			public TextView coinText;
			public AppCompatButton actionButton;
			public View divider;
			
			public String link = "";
			
			public TaskItemView(Context context) {
				super(context);
				
				initView(context);
			}
			
			public final void initView(Context context) {
				View self = LayoutInflater.from(context).inflate(LayoutRes.chatTaskItem, this);
				titleText = self.findViewById(IdRes.title);
				descriptionText = self.findViewById(IdRes.description);
				coinText = self.findViewById(IdRes.coin);
				actionButton = self.findViewById(IdRes.actionButton);
				divider = self.findViewById(IdRes.divider);
				
				// Taps on the row go through the button, so both paths share the login check
				// below.
				self.setOnClickListener(v -> {
					actionButton.callOnClick();
				});
				actionButton.setOnClickListener(v -> {
					// When not logged in, the login screen opens and the link is not delivered.
					if (!AppConstants.isLoggedIn) {
						Intent intent = new Intent(ChatTaskListView.this.context, LoginActivity.class);
						ChatTaskListView.this.context.startActivity(intent);
					} else {
						if (!TextUtils.isEmpty(link)) {
							if (!TextUtils.isEmpty(link)) {
								if (listener != null) {
									listener.onLink(link);
								}
							}
						}
					}
				});
			}
			
			public void bind(int index) {
				JSONObject item = tasks.optJSONObject(index);
				titleText.setText(item.optString("title", ""));
				descriptionText.setText(item.optString("description", ""));
				
				int coinNum = item.optInt("coin_num", 0);
				String actionButtonText = "";
				// Cleared on each bind so a reused row never keeps the previous task's link.
				link = "";
				JSONObject button = item.optJSONObject("button");
				if (button != null) {
					actionButtonText = button.optString("text", "");
					JSONObject params = button.optJSONObject("params");
					if (params != null) {
						link = params.optString("link", "");
					}
				}
				actionButton.setText(actionButtonText);
				
				// INVISIBLE keeps the coin's space in the layout. A coin_num of 0 hides it, and 12
				// shows "+12". The fixed locale keeps Western digits.
				if (coinNum < 1) {
					coinText.setVisibility(View.INVISIBLE);
				} else {
					coinText.setText(String.format(Locale.ENGLISH, "+%d", coinNum));
					coinText.setVisibility(View.VISIBLE);
				}
				
				// Only the last row hides its divider, so with 3 tasks only index 2 has none.
				boolean isLastItem = index == (tasks.length() - 1);
				divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
			}
		}
	}
}
