/*
 * Hosts a chat with a remote assistant: it loads pages of history from the server, sends typed or
 * tapped questions, and draws the streamed reply in a RecyclerView. Network and disk work runs on
 * executor threads, and list changes reach the main thread through uiHandler message codes 1 to 8;
 * the handler's notify calls use adapter position = list index + 1. A reply comes in through
 * requestCallback and into ResponseStreamer. Its chunks are either marker strings, which open a
 * row or bracket a config block, or plain text, which is appended to the row at currentIndex. The
 * shared messages list, chatId, userInfo and the two index fields tie these paths together.
 * setChatParams must come after inflation, because the history load it starts ends in adapter
 * calls, and onDetach saves the answer counter and the trailing prompt rows.
 */
package com.bridevan.score.ai;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.ChatCache;

import com.bridevan.score.common.bean.UserInfoBean;
import com.bridevan.score.common.markdown.MarkDownTextViewInChat;
import com.bridevan.score.mine.UserManager;
import com.bridevan.score.settings.ImageViewerActivity;

import util.AccountManager;
import util.AppExecutors;
import util.Logger;

import app.net.SignedHttpClient;

import parser.AssistantParser;

import request.RequestCallback;
import http.RequestParams;

import app.res.BoolRes;
import app.res.LayoutRes;
import app.res.StringRes;

import util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A RelativeLayout whose inflated children (input panel, input text, send button and recycler
 * view) are looked up in onFinishInflate. The view must be inflated before setChatParams, onStart
 * or any scroll method runs, because those use the adapter and views directly.
 */
public class AIChatView extends RelativeLayout {
    private Context context;
    private AccountManager userPrefs;
    /**
     * Every row in display order, including date or time separator rows and prompt rows. It is
     * filled on executor threads and handed to the adapter in handler cases 3, 5 and 8. List index
     * i is adapter position i + 1 in the notify calls below.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    private EditText inputText;
    private RelativeLayout inputPanel;
    /**
     * Created in init around streamListener; onData feeds it raw response data, and onDetach stops
     * it.
     */
    private ResponseStreamer streamClient;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageView sendButton;
    /**
     * Set by fetchHistory for the length of its request so that a second page load is not started
     * meanwhile.
     */
    private boolean loadingPage;
    /**
     * True when the last fetch produced more than 9 rows; gates the scroll-to-top page load and
     * the adapter's loading row.
     */
    private boolean hasMoreHistory;
    /**
     * Avatar applied to rows opened by stream markers; it is refreshed in onFinish from userInfo.
     */
    private String currentAvatarUrl;
    private ChatAdapter adapter;
    /**
     * 50dp in pixels, used as the top offset when restoring the scroll position after an older
     * page is prepended.
     */
    private int thumbSize;
    /**
     * Last measured height, so onLayout jumps to the bottom only when the height actually changes.
     */
    private int lastHeight;
    /**
     * Set by setChatParams and replaced by a non-empty id from onFinish. When it is empty, history
     * is requested for "0", the chat request omits chat_id, and no prompt cache is saved.
     */
    private String chatId;
    /**
     * The relation pair is sent only when both relationId and relationType are non-empty.
     */
    private String relationId = "";
    private String relationType = "";
    /**
     * Read once from the current user on the first question and then reused as the avatar of every
     * question row.
     */
    private String userIcon;
    private boolean hasSent;
    private FragmentActivity activity;
    private AlertDialog dialog;
    /**
     * True between onStop and onStart; while set, reaching the top of the list does not load older
     * history.
     */
    private boolean stopped;
    /**
     * Whole days since the epoch at init time, which date separators compare against to tell today
     * from other days.
     */
    private long todayDay;
    private final SimpleDateFormat dayFormat;
    private final SimpleDateFormat timeFormat;
    /**
     * Gate for onData: loadHistory clears it, so response data arriving during a reload is
     * dropped, and both send paths set it again.
     */
    private boolean canSend = true;
    private boolean chatRead;
    /**
     * List index of the question row tied to the running request; handler case 2 refreshes that
     * row when the reply finishes.
     */
    private int pendingIndex;
    /**
     * List index of the text or prompt row that plain stream chunks are appended to.
     */
    private int currentIndex;
    /**
     * Once true, the answer counter stops and is neither loaded nor saved.
     */
    private boolean rated;
    private long answerCount;
    private final View.OnClickListener sendClickListener;
    private final ChatAdapter.ActionListener adapterListener;
    private final RequestCallback requestCallback;
    /**
     * While configOpen is true, plain chunks are collected in configBuffer instead of being shown,
     * until the closing marker hands the text to applyContent.
     */
    private boolean configOpen;
    private StringBuffer configBuffer;
    /**
     * Per-user map from the latest history response, keyed by user id; getAvatarUrl reads "avatar"
     * from it.
     */
    private JSONObject userInfo;
    private final ResponseStreamer.OnChunkListener streamListener;
    /**
     * The one markdown view currently registered with markdownListener for height callbacks.
     */
    private MarkDownTextViewInChat markdownView;
    private final MarkDownTextViewInChat.Listener markdownListener;

    /**
     * Row kinds. TYPE_DATE marks both date and time separator rows. onItemClick compares the
     * literals 2 and 7, which match TYPE_IMAGE and TYPE_PROMPT.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_AUDIO = 3;
    private final int TYPE_CARD = 4;
    private final int TYPE_REFRESH = 5;
    private final int TYPE_DATE = 8;
    private final int TYPE_REMOVE = 6;
    private final int TYPE_PROMPT = 7;
    /**
     * Optional overlay from the host, hidden when the first history load completes (handler case
     * 5).
     */
    private RelativeLayout loadingView = null;

    /**
     * Bound to the main looper so that worker-thread events can update views; each message.what
     * selects one of the cases in handleMessage.
     */
    private final Handler uiHandler;

    /**
     * Builds every listener and the handler before calling init, because init creates the
     * ResponseStreamer with streamListener. Views are looked up later, in onFinishInflate.
     */
    public AIChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both formats are fixed to English, so separator text does not follow the device
        // language: a day row reads day, abbreviated month, year, and a time row reads a 12-hour
        // time with AM/PM.
        dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        pendingIndex = 0;
        currentIndex = 0;
        rated = false;
        answerCount = 0;
        // Also installed on inputPanel, but only a click on sendButton with non-blank trimmed text
        // starts a question; any other view is ignored.
        sendClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == sendButton) {
                    String text = inputText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        sendQuestion(text, false);
                    }
                }
            }

        };
        adapterListener = new ChatAdapter.ActionListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Guards against positions past the list end, which the adapter can report for
                // rows beyond messages, such as the extra position.
                if (position < messages.size()) {
                    final ChatMessage message = messages.get(position);
                    int type = message.type;
                    // An image row opens the viewer with a one-item picture list starting at index
                    // 0.
                    if (type == 2 && message.image != null) {
                        // click image
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(message.image.url);
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putStringArrayListExtra("pictures", imgs);
                        intent.putExtra("position", 0);
                        context.startActivity(intent);
                    } else if (type == 7) {
                        // click prompt
                        sendQuestion(message.text.toString(), false);
                    }
                }
            }

            @Override
            public void onLongPress() {
                hideKeyboard();
            }

            @Override
            public void onPopupAction(int position) {
                // Copies the row's plain text to the clipboard under a fixed label and confirms
                // with a short toast.
                if (position < messages.size()) {
                    final ChatMessage msg = messages.get(position);
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", msg.text.toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRetry(int position) {
                if (position < messages.size()) {
                    ChatMessage message = messages.get(position);
                    // Only finished rows, which are the question rows, can be retried. With retry
                    // true, sendQuestion adds no new row, and pendingIndex already points at this
                    // row. hasAudio stays false until handler case 2 sets it again when the reply
                    // ends.
                    if (message.finished) {
                        message.hasAudio = false;
                        pendingIndex = position;
                        sendQuestion(message.text.toString(), true);
                    }
                }
            }

        };
        // Bridge from the HTTP client: loading state goes to handler case 2, body data goes to the
        // streamer, and onFinish updates the chat id and avatar.
        requestCallback = new RequestCallback() {
            @Override
            public void onLoading(boolean loading) {
                final Message message = new Message();
                message.what = 2;
                // arg1 1 means loading started and 0 means finished; case 2 only does the finish
                // work for 0.
                message.arg1 = loading ? 1 : 0;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onData(String data) {
                // Data is dropped while canSend is false or when it is empty, so nothing from an
                // earlier request is streamed during a history reload.
                if (canSend) {
                    if (!TextUtils.isEmpty(data)) {
                        streamClient.enqueue(data);
                    }
                }
            }

            @Override
            public void onFinish(String id, String user_id) {
                // An empty id keeps the current chat id. currentAvatarUrl becomes the avatar of user_id,
                // or "" when userInfo has no entry, and labels the streamed rows created after
                // this.
                if (!TextUtils.isEmpty(id)) {
                    chatId = id;
                }
                currentAvatarUrl = getAvatarUrl(user_id);
            }

        };
        configOpen = false;
        configBuffer = new StringBuffer();
        // Splits the stream into marker strings, which begin with "*#", and content chunks, which
        // are everything else.
        streamListener = new ResponseStreamer.OnChunkListener() {
            @Override
            public void onChunk(String data) {
                if (data.startsWith("*#")) {
                    if (data.equals("*#text-start#*")) {
                        // Text and prompt rows become the target of plain chunks by moving
                        // currentIndex to the new last row.
                        ChatMessage msg = new ChatMessage(TYPE_TEXT, currentAvatarUrl);
                        addMessageRow(msg);
                        currentIndex = messages.size()-1;
                    } else if (data.equals("*#prompt-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_PROMPT, currentAvatarUrl);
                        addMessageRow(msg);
                        currentIndex = messages.size()-1;
                    } else if (data.equals("*#img-start#*")) {
                        // Image, audio and card rows leave currentIndex alone; their data arrives
                        // in a following config block and is applied to the last row.
                        ChatMessage msg = new ChatMessage(TYPE_IMAGE, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#audio-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_AUDIO, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#card-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_CARD, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#text-end#*") || data.equals("*#card-end#*")) {
                        // The counter runs only while rated is false and is saved in onDetach. It
                        // only grows and is restored in init, so the rate dialog (what 7) appears
                        // at most once at each of the counts 1, 30 and 50.
                        if (!rated) {
                            answerCount++;
                            if (answerCount == 1 || answerCount == 30 || answerCount == 50) {
                                uiHandler.sendEmptyMessage(7);
                            }
                        }
                    } else if (data.equals("*#cfg-start#*")) {
                        // Clears the buffer so that each block is parsed alone; chunks are then
                        // buffered until the closing marker.
                        configOpen = true;
                        configBuffer.delete(0, configBuffer.length());
                    } else if (data.equals("*#cfg-end#*")) {
                        configOpen = false;
                        // applyContent acts on the last row in messages, so the block must follow
                        // the start marker of the row it describes.
                        applyContent(configBuffer.toString());
                    }
                } else {
                    if (configOpen) {
                        configBuffer.append(data);
                    } else {
                        // Plain content is not appended here but posted to handler case 1, so the
                        // text change happens on the main thread.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        uiHandler.sendMessage(message);
                    }
                }
            }
        };
        markdownListener = new MarkDownTextViewInChat.Listener() {

            @Override
            public void onTextViewReady(MarkDownTextViewInChat tv) {
                // Moves the listener to the newest markdown view and detaches it from the previous
                // one, so only one view reports height changes.
                if (markdownView != tv) {
                    if (markdownView != null) {
                        markdownView.setMarkDownTextViewInChatListener(null);
                    }
                    markdownView = tv;
                    if (markdownView != null) {
                        markdownView.setMarkDownTextViewInChatListener(markdownListener);
                    }
                }
            }

            @Override
            public void onHeightChanged(int height) {
                // A height change in the streamed text keeps the newest content in view.
                scrollToBottomSmooth();
            }

        };
        uiHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message message) {
                int size = 0;
                switch (message.what) {
                    // Appends a chunk to the row at currentIndex. A stale index past the list end,
                    // for example after loadHistory cleared the list, drops the chunk, and only
                    // text or prompt rows accept text.
                    case 1: // Add chunk >>>
                        if (message.obj != null && adapter != null) {
                            size = messages.size();
                            if (currentIndex >= size) return;
                            ChatMessage msg = messages.get(currentIndex);
                            int type = msg.type;
                            if (type == TYPE_TEXT || type == TYPE_PROMPT) {
                                String data = message.obj.toString();
                                msg.text.append(data);
                                // Passes the full accumulated text rather than the chunk, keyed by
                                // the row's createdTime as a string.
                                adapter.setTextByTag(String.valueOf(msg.createdTime), msg.text.toString(), markdownListener);
                                if (msg.type == TYPE_PROMPT) {
                                    // Prompt rows scroll here; text rows scroll through
                                    // onHeightChanged once the markdown view re-measures.
                                    scrollToBottom();
                                }
                            }
                        }
                        break;
                    // Runs for both loading states: it re-enables the send button disabled by
                    // sendWelcomeRequest and hides the input panel shown by the send paths.
                    case 2: // Stop loading >>>
                        sendButton.setClickable(true);
                        inputPanel.setVisibility(View.INVISIBLE);
                        if (message.arg1 == 0) { // Finish
                            size = messages.size();
                            // When the request ends and pendingIndex is a finished question row,
                            // only that row (adapter position pendingIndex + 1) is refreshed with
                            // hasAudio set, and the scroll is skipped.
                            if (pendingIndex > -1 && pendingIndex < size) {
                                ChatMessage msg = messages.get(pendingIndex);
                                if (msg.finished) {
                                    msg.hasAudio = true;
                                    adapter.notifyItemRangeChanged(pendingIndex+1, 1);
                                    return;
                                }
                            }
                        }
                        scrollToBottomSmooth();
                        break;
                    // arg1 is 1 or 2, the number of rows addMessageRow appended, counting a
                    // separator row.
                    case 3: // Add message >>>
                        adapter.setItems(messages);
                        size = adapter.getItemCount();
                        adapter.notifyItemRangeChanged(size - (message.arg1+1), message.arg1);
                        scrollToBottomSmooth();
                        break;
                    case 4: // Update last message >>>
                        // messages.size() is the last row's list index plus one, the adapter
                        // position of the last row.
                        adapter.notifyItemChanged(messages.size());
                        scrollToBottomSmooth();
                        break;
                    // arg1 is the row count before the reload, obj is the question to send, and
                    // arg2 is 1 when history holds a finished row. An initially empty list gets a
                    // range change over all items; otherwise the whole data set is refreshed.
                    case 5: // Load history >>>
                        adapter.setItems(messages);
                        adapter.setLoading(hasMoreHistory);
                        if (message.arg1 < 1) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        scrollToBottom();
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // A question passed to setChatParams is sent once history is shown, and
                        // the welcome request is then skipped.
                        if (message.obj != null) {
                            String text = message.obj.toString();
                            if (!TextUtils.isEmpty(text)) {
                                sendQuestion(text, false);
                                return;
                            }
                        }
                        // The welcome request goes out only when the loaded history has no
                        // finished row.
                        if (message.arg2 < 1) {
                            sendWelcomeRequest();
                        }
                        break;
                    case 6: // Remove message >>>
                        // arg1 is the first removed list index and arg2 the count, as posted by
                        // sendQuestion and applyContent.
                        adapter.notifyItemRangeRemoved(message.arg1+1, message.arg2);
                        break;
                    case 7: // Show store dialog >>>
                        showRateDialog();
                        break;
                    // arg1 is the number of rows prepended. Example: if 12 rows were prepended,
                    // the former first row is now at list index 12, adapter position 13, and is
                    // placed thumbSize pixels below the top so that the view does not jump.
                    case 8: // Previous page history >>>
                        adapter.setItems(messages);
                        adapter.setLoading(hasMoreHistory);
                        adapter.notifyDataSetChanged();
                        if (message.arg1 > 0) {
                            layoutManager.scrollToPositionWithOffset(message.arg1+1, thumbSize);
                        }
                        break;
                }
            }

        };
        init(context);
    }

    /**
     * Same setup as the two-argument constructor, with defStyleAttr passed to the superclass; each
     * instance builds its own listener and handler objects before init.
     */
    public AIChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        pendingIndex = 0;
        currentIndex = 0;
        rated = false;
        answerCount = 0;
        sendClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == sendButton) {
                    String text = inputText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        sendQuestion(text, false);
                    }
                }
            }

        };
        adapterListener = new ChatAdapter.ActionListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (position < messages.size()) {
                    final ChatMessage message = messages.get(position);
                    int type = message.type;
                    if (type == 2 && message.image != null) {
                        // click image
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(message.image.url);
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putStringArrayListExtra("pictures", imgs);
                        intent.putExtra("position", 0);
                        context.startActivity(intent);
                    } else if (type == 7) {
                        // click prompt
                        sendQuestion(message.text.toString(), false);
                    }
                }
            }

            @Override
            public void onLongPress() {
                hideKeyboard();
            }

            @Override
            public void onPopupAction(int position) {
                if (position < messages.size()) {
                    final ChatMessage msg = messages.get(position);
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", msg.text.toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRetry(int position) {
                if (position < messages.size()) {
                    ChatMessage message = messages.get(position);
                    if (message.finished) {
                        message.hasAudio = false;
                        pendingIndex = position;
                        sendQuestion(message.text.toString(), true);
                    }
                }
            }

        };
        requestCallback = new RequestCallback() {
            @Override
            public void onLoading(boolean loading) {
                // A fresh Message per call, since a Message cannot be queued twice.
                final Message message = new Message();
                message.what = 2;
                message.arg1 = loading ? 1 : 0;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onData(String data) {
                if (canSend) {
                    if (!TextUtils.isEmpty(data)) {
                        streamClient.enqueue(data);
                    }
                }
            }

            @Override
            public void onFinish(String id, String user_id) {
                if (!TextUtils.isEmpty(id)) {
                    chatId = id;
                }
                currentAvatarUrl = getAvatarUrl(user_id);
            }
        };
        configOpen = false;
        configBuffer = new StringBuffer();
        // Marker handling here matches the two-argument constructor; answer counting uses the same
        // rated gate and thresholds.
        streamListener = new ResponseStreamer.OnChunkListener() {
            @Override
            public void onChunk(String data) {
                if (data.startsWith("*#")) {
                    if (data.equals("*#text-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_TEXT, currentAvatarUrl);
                        addMessageRow(msg);
                        currentIndex = messages.size()-1;
                    } else if (data.equals("*#prompt-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_PROMPT, currentAvatarUrl);
                        addMessageRow(msg);
                        currentIndex = messages.size()-1;
                    } else if (data.equals("*#img-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_IMAGE, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#audio-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_AUDIO, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#card-start#*")) {
                        ChatMessage msg = new ChatMessage(TYPE_CARD, currentAvatarUrl);
                        addMessageRow(msg);
                    } else if (data.equals("*#text-end#*") || data.equals("*#card-end#*")) {
                        if (!rated) {
                            answerCount++;
                            if (answerCount == 1 || answerCount == 30 || answerCount == 50) {
                                uiHandler.sendEmptyMessage(7);
                            }
                        }
                    } else if (data.equals("*#cfg-start#*")) {
                        configOpen = true;
                        configBuffer.delete(0, configBuffer.length());
                    } else if (data.equals("*#cfg-end#*")) {
                        configOpen = false;
                        applyContent(configBuffer.toString());
                    }
                } else {
                    if (configOpen) {
                        configBuffer.append(data);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        uiHandler.sendMessage(message);
                    }
                }
            }
        };
        markdownListener = new MarkDownTextViewInChat.Listener() {

            @Override
            public void onTextViewReady(MarkDownTextViewInChat tv) {
                if (markdownView != tv) {
                    if (markdownView != null) {
                        markdownView.setMarkDownTextViewInChatListener(null);
                    }
                    markdownView = tv;
                    if (markdownView != null) {
                        markdownView.setMarkDownTextViewInChatListener(markdownListener);
                    }
                }
            }

            @Override
            public void onHeightChanged(int height) {
                scrollToBottomSmooth();
            }

        };
        // Case numbers are shared with every sender in this class: 1 chunk, 2 loading state, 3
        // rows added, 4 last row changed, 5 history loaded, 6 rows removed, 7 rate dialog, 8 older
        // page.
        uiHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message message) {
                int size = 0;
                switch (message.what) {
                    case 1: // Add chunk >>>
                        if (message.obj != null && adapter != null) {
                            size = messages.size();
                            if (currentIndex >= size) return;
                            ChatMessage msg = messages.get(currentIndex);
                            int type = msg.type;
                            if (type == TYPE_TEXT || type == TYPE_PROMPT) {
                                String data = message.obj.toString();
                                msg.text.append(data);
                                adapter.setTextByTag(String.valueOf(msg.createdTime), msg.text.toString(), markdownListener);
                                if (msg.type == TYPE_PROMPT) {
                                    scrollToBottom();
                                }
                            }
                        }
                        break;
                    case 2: // Stop loading >>>
                        sendButton.setClickable(true);
                        inputPanel.setVisibility(View.INVISIBLE);
                        if (message.arg1 == 0) { // Finish
                            size = messages.size();
                            if (pendingIndex > -1 && pendingIndex < size) {
                                ChatMessage msg = messages.get(pendingIndex);
                                if (msg.finished) {
                                    msg.hasAudio = true;
                                    adapter.notifyItemRangeChanged(pendingIndex+1, 1);
                                    return;
                                }
                            }
                        }
                        scrollToBottomSmooth();
                        break;
                    case 3: // Add message >>>
                        adapter.setItems(messages);
                        size = adapter.getItemCount();
                        adapter.notifyItemRangeChanged(size - (message.arg1+1), message.arg1);
                        scrollToBottomSmooth();
                        break;
                    case 4: // Update last message >>>
                        adapter.notifyItemChanged(messages.size());
                        scrollToBottomSmooth();
                        break;
                    case 5: // Load history >>>
                        adapter.setItems(messages);
                        adapter.setLoading(hasMoreHistory);
                        if (message.arg1 < 1) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        scrollToBottom();
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (message.obj != null) {
                            String text = message.obj.toString();
                            if (!TextUtils.isEmpty(text)) {
                                sendQuestion(text, false);
                                return;
                            }
                        }
                        if (message.arg2 < 1) {
                            sendWelcomeRequest();
                        }
                        break;
                    case 6: // Remove message >>>
                        adapter.notifyItemRangeRemoved(message.arg1+1, message.arg2);
                        break;
                    case 7: // Show store dialog >>>
                        showRateDialog();
                        break;
                    case 8: // Previous page history >>>
                        adapter.setItems(messages);
                        adapter.setLoading(hasMoreHistory);
                        adapter.notifyDataSetChanged();
                        if (message.arg1 > 0) {
                            layoutManager.scrollToPositionWithOffset(message.arg1+1, thumbSize);
                        }
                        break;
                }
            }

        };
        init(context);
    }

    /**
     * Only one page request runs at a time while loadingPage is set. The first row's id holds
     * the oldest message id, which is used as the cursor.
     */
    private void getPrePageChatHistory() {
        if (loadingPage) return;
        // Runs fetchHistory on the network executor because it blocks on the HTTP call.
        AppExecutors.getInstance().network.execute(new Runnable() {

            @Override
            public void run() {
                int size = 0;
                long lastId = 0;
                try {
                    // An empty list gives cursor 0, which fetchHistory treats as a first-page
                    // request.
                    if (!messages.isEmpty()) {
                        ChatMessage msg = messages.get(0);
                        lastId = msg.id;
                    }
                    ArrayList<ChatMessage> temps = fetchHistory(lastId);
                    // Older rows go in front of the current ones, keeping display order oldest
                    // first.
                    messages.addAll(0, temps);
                    size = temps.size();
                    // The threshold counts produced rows, including separators and split segments,
                    // not server messages.
                    hasMoreHistory = (size > 9);
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    // Posted even after a failure, with arg1 0, so the adapter is still refreshed
                    // and case 8 skips the scroll restore.
                    Message message = new Message();
                    message.what = 8;
                    message.arg1 = size;
                    uiHandler.sendMessage(message);
                }
            }

        });
    }

    private void init(Context ctx) {
        // An empty listener makes this view clickable, so touches on empty areas are consumed here
        // and do not reach views underneath.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        context = ctx;
        userPrefs = AccountManager.getInstance(ctx);
        long mills = System.currentTimeMillis();
        // 86400000 ms is one day, so this is the UTC day number; for example 90000000 ms gives day
        // 1. It is computed once, here.
        todayDay = (mills / 86400000);
        streamClient = new ResponseStreamer(streamListener);
        rated = userPrefs.hasRated();
        if (!rated) {
            // The counter is loaded only while not rated. Once rated it stays 0 and is
            // never saved.
            answerCount = userPrefs.getAnswerCount();
        }
        // 50dp converted to pixels for the current display density.
        thumbSize = DensityUtils.dpToPx(context, 50.0F);
    }

    /**
     * Shows the input panel and clears the input on the calling thread, then on the network
     * executor drops trailing prompt rows, adds the question row (unless retrying), and posts the
     * chat request whose response comes back through requestCallback.
     */
    private void sendQuestion(final String text, final boolean retry) {
        inputPanel.setVisibility(View.VISIBLE);
        inputText.setText("");
        // Re-opens the data gate that loadHistory may have closed, so the reply is streamed.
        canSend = true;
        AppExecutors.getInstance().network.execute(new Runnable() {
            @Override
            public void run() {
                String message = text;
                if (message == null) {
                    message = "";
                }
                try {
                    // A retry resends existing text, so no prompt rows are removed and no row is
                    // added.
                    if (!retry) {
                        ChatMessage last;
                        int size = messages.size();
                        int count = 0;
                        int i = (size - 1);
                        // Scans from the end, removing prompt rows. A non-prompt row ends the scan
                        // only below index size - 2. Example: rows [T, P, P, T] (size 4) skip
                        // index 3, remove 2 and 1, and stop at 0, giving arg1 1 and count 2.
                        for (; i > -1; --i) {
                            last = messages.get(i);
                            if (last.type == TYPE_PROMPT) {
                                messages.remove(i);
                                ++count;
                            } else {
                                if (i < (size - 2)) {
                                    break;
                                }
                            }
                        }
                        // Posts the removal as handler case 6, with arg1 the first removed list
                        // index and arg2 the count.
                        if (count > 0) {
                            Message msg = new Message();
                            msg.what = 6;
                            msg.arg1 = i + 1;
                            msg.arg2 = count;
                            uiHandler.sendMessage(msg);
                        }
                        ChatMessage question = new ChatMessage(TYPE_TEXT);
                        if (text != null) {
                            question.text.append(text);
                        }
                        // Marking the question finished lets it be retried and lets handler case 2
                        // find it through pendingIndex.
                        question.finished = true;
                        if (userIcon == null) {
                            UserManager userManager = UserManager.getInstance(context);
                            UserInfoBean currentUser = userManager.getCurrentUser();
                            if (currentUser != null) {
                                userIcon = currentUser.userIcon;
                            }
                        }
                        question.avatarUrl = userIcon;
                        addMessageRow(question);
                        // Records the new question's index so the finish handling in case 2
                        // refreshes this row.
                        pendingIndex = messages.size()-1;
                    }
                    // The body always carries message; chat_id only when known, the relation pair
                    // only when both parts are set, and action "retry" only on a retry.
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("message", message);
                    if (!TextUtils.isEmpty(chatId)) {
                        jsonBody.put("chat_id", chatId);
                    }
                    if (!TextUtils.isEmpty(relationId) && !TextUtils.isEmpty(relationType)) {
                        jsonBody.put("relation_type", relationType);
                        jsonBody.put("relation_id", relationId);
                    }
                    if (retry) {
                        jsonBody.put("action", "retry");
                    }
                    // Asynchronous post; loading, data and finish events arrive through
                    // requestCallback.
                    SignedHttpClient.getInstance().postAsync("https://s.bridevan.com/api/askpaul/chat", null, jsonBody.toString(), requestCallback);
                    // Set after the post is queued, so hasSentMessage reports a question sent in
                    // this session.
                    hasSent = true;
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
    }

    /**
     * Asks the server for a greeting for this relation; the reply streams through the same
     * callback path as an answer.
     */
    private void sendWelcomeRequest() {
        inputPanel.setVisibility(View.VISIBLE);
        inputText.setText("");
        // The send button stays disabled until handler case 2 re-enables it when loading state
        // arrives.
        sendButton.setClickable(false);
        canSend = true;
        AppExecutors.getInstance().network.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonBody = new JSONObject();
                    // Unlike sendQuestion, the relation keys are always present here, as empty
                    // strings when unset.
                    if (!TextUtils.isEmpty(relationId) && !TextUtils.isEmpty(relationType)) {
                        jsonBody.put("relation_type", relationType);
                        jsonBody.put("relation_id", relationId);
                    } else {
                        jsonBody.put("relation_type", "");
                        jsonBody.put("relation_id", "");
                    }
                    // No chat id or message is sent; only the relation pair.
                    SignedHttpClient.getInstance().postAsync("https://s.bridevan.com/api/assistant/welcome", null, jsonBody.toString(), requestCallback);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
    }

    /**
     * Reloads the first page of history, restores cached prompt rows when there is no question to
     * send, and then posts handler case 5.
     */
    private void loadHistory(final String text) {
        // Stops onData from feeding the streamer while the list is replaced, so chunks are not
        // appended to rows being cleared.
        canSend = false;
        AppExecutors.getInstance().network.execute(new Runnable() {

            @Override
            public void run() {
                // The size before clearing goes to handler case 5 in arg1 and chooses how the
                // adapter is refreshed.
                final int size = messages.size();
                boolean hasHistory = false;
                try {
                    messages.clear();
                    ArrayList<ChatMessage> temps = fetchHistory(0);
                    messages.addAll(temps);
                    hasMoreHistory = (temps.size() > 9);
                    int cnt = temps.size();
                    // History counts as present only when some row is finished, which every user
                    // question row is.
                    for (int i = 0; i < cnt; ++i) {
                        ChatMessage msg = temps.get(i);
                        if (msg.finished) {
                            hasHistory = true;
                            break;
                        }
                    }
                    if (hasHistory) {
                        // Prompts are restored only for a known chat with no pending question,
                        // since sending a question would remove them anyway.
                        if (!TextUtils.isEmpty(chatId) && TextUtils.isEmpty(text)) {
                            if (!messages.isEmpty()) {
                                ChatCache cache = ChatCache.getInstance(context);
                                String data = cache.loadInputs(chatId);
                                if (!TextUtils.isEmpty(data)) {
                                    JSONArray array = new JSONArray(data);
                                    String prompt;
                                    cnt = array.length();
                                    // The cache stores prompts newest first, so reading it
                                    // backwards restores display order; for example, a saved ["C",
                                    // "B", "A"] is added as A, B, C.
                                    for (int j = (cnt - 1); j > -1; --j) {
                                        prompt = array.getString(j);
                                        ChatMessage msg = new ChatMessage(TYPE_PROMPT);
                                        msg.text.append(prompt);
                                        messages.add(msg);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    // Always posted, even after a failure, so the overlay is hidden and either the
                    // pending question or the welcome request still goes out.
                    Message message = new Message();
                    message.what = 5;
                    message.arg1 = size;
                    message.arg2 = hasHistory ? 1 : 0;
                    if (!TextUtils.isEmpty(text)) {
                        message.obj = text;
                    }
                    uiHandler.sendMessage(message);
                }
            }

        });
    }

    /**
     * Blocking request for one page of rows; it must run off the main thread. Cursor 0 requests
     * the newest page and marks the chat read; a positive cursor requests the page older than that
     * message id. On failure the rows parsed so far are returned.
     */
    private ArrayList<ChatMessage> fetchHistory(long lastMessageId) {
        String chatId;
        boolean userMsg;
        long createdTime;
        long messageId;
        String avatarUrl;
        String content;
        ChatMessage message;
        JSONObject obj;
        JSONArray array;
        int count;
        String userId;
        int cnt;
        RequestParams params = null;

        // Held for the whole request and cleared in finally, even when parsing fails.
        loadingPage = true;
        ArrayList<ChatMessage> temps = new ArrayList<ChatMessage>();
        try {
            chatId = this.chatId;
            if (TextUtils.isEmpty(chatId)) {
                // With no chat id yet, "0" is used in the path.
                chatId = "0";
            }
            if (!TextUtils.isEmpty(relationId) && !TextUtils.isEmpty(relationType)) {
                params = new RequestParams();
                params.put("relation_type", relationType);
                params.put("relation_id", relationId);
            }
            if (lastMessageId > 0) { // load previous page
                if (params == null) {
                    params = new RequestParams();
                }
                // The cursor is sent as the message id of the current first row.
                params.put("lastest_msg_id", String.valueOf(lastMessageId));
            }
            String url = "https://s.bridevan.com/api/assistant/chat_msg_list/" + chatId;
            String jsonResult = SignedHttpClient.getInstance().get(url, params);
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject res = new JSONObject(jsonResult);
                obj = res.optJSONObject("data");
                if (obj != null) {
                    // userInfo is replaced before rows are built, so getAvatarUrl resolves avatars
                    // from this page's map.
                    userInfo = obj.optJSONObject("userInfo");
                    array = obj.optJSONArray("messages");
                    count = array != null ? array.length() : 0;
                    for (int i = 0; i < count; ++i) {
                        obj = array.optJSONObject(i);
                        messageId = obj.optLong("id", 0);
                        userMsg = obj.optString("role", "").equals("user");
                        content = obj.optString("content", "");
                        createdTime = obj.optLong("timestamp", 0);
                        // The server timestamp is in seconds and is converted to milliseconds for
                        // the separator day math.
                        createdTime = createdTime * 1000l;
                        userId = obj.optString("sendUserId", "");
                        avatarUrl = getAvatarUrl(userId);
                        // User rows are single finished text rows; one in history also sets
                        // hasSent.
                        if (userMsg) {
                            message = new ChatMessage(TYPE_TEXT);
                            message.id = messageId;
                            message.createdTime = createdTime;
                            message.avatarUrl = avatarUrl;
                            message.finished = true;
                            message.text.append(content);
                            insertWithDateSeparators(message, temps);
                            hasSent = true;
                        } else {
                            // An assistant message may become several rows; each segment shares
                            // the message id and time and is kept only if parseSegment accepts it.
                            ArrayList<String> segments = AssistantParser.getInstance().parseList(content);
                            for (String segment : segments) {
                                message = new ChatMessage(TYPE_TEXT);
                                message.id = messageId;
                                message.createdTime = createdTime;
                                message.avatarUrl = avatarUrl;
                                if (message.parseSegment(segment)) {
                                    insertWithDateSeparators(message, temps);
                                }
                            }
                        }
                    }

                    // On the first page, the newest row's id, which a separator row shares with
                    // its message, is sent to markAsRead.
                    if (lastMessageId == 0) { // First page
                        cnt = temps.size() - 1;
                        if (cnt >= 0) {
                            message = temps.get(cnt);
                            markAsRead(chatId, message.id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            loadingPage = false;
        }
        return temps;
    }

    /**
     * Returns "" when the id is empty, userInfo is not loaded, or the id has no entry; otherwise
     * the entry's avatar or "".
     */
    private String getAvatarUrl(String userId) {
        try {
            if (!TextUtils.isEmpty(userId) && userInfo != null) {
                JSONObject obj = userInfo.optJSONObject(userId);
                if (obj != null) {
                    return obj.optString("avatar", "");
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return "";
    }

    /**
     * Does nothing until setChatParams supplies the activity; peekDecorView may return null before
     * the window has a decor view.
     */
    public void hideKeyboard() {
        try {
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getWindow().peekDecorView();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                inputText.clearFocus();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * True after a question is posted in this session, or when loaded history holds a user row.
     */
    public boolean hasSentMessage() {
        return hasSent;
    }

    public boolean isChatRead() {
        return chatRead;
    }

    /**
     * Reports the newest id read on the network executor; chatRead is reset first and becomes true
     * only on response code 0, so isChatRead is false while the request runs or after it fails.
     */
    private void markAsRead(final String chatId, final long lastId) {
        AppExecutors.getInstance().network.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    chatRead = false;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("chat_id", chatId);
                    jsonObject.put("last_msg_id", lastId);
                    String jsonResult = SignedHttpClient.getInstance().post("https://s.bridevan.com/api/assistant/mark_read", null, jsonObject.toString());
                    if (!TextUtils.isEmpty(jsonResult)) {
                        JSONObject res = new JSONObject(jsonResult);
                        int code = res.optInt("code", -1);
                        if (code == 0) {
                            chatRead = true;
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }

        });
    }

    /**
     * Stops the streamer first so that no further chunks are posted, saves the counter unless
     * rated, saves the trailing prompts, and drops all queued handler messages.
     */
    public void onDetach() {
        streamClient.stop();
        if (!rated) {
            userPrefs.saveAnswerCount(answerCount);
        }
        saveInputCache();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires onFinishInflate to have run, since it calls the adapter.
     */
    public void onStart() {
        stopped = false;
        hideKeyboard();
        adapter.onHostStart();
    }

    public void onStop() {
        stopped = true;
    }

    private void saveInputCache() {
        // Without a chat id there is no cache key, so nothing is written.
        if (TextUtils.isEmpty(chatId)) return;
        // Writes on the disk executor, reading messages as they stand when the task runs.
        AppExecutors.getInstance().disk.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray();
                    ChatMessage msg;
                    String text;
                    // Collects only the trailing run of prompt rows, newest first; the first row
                    // of any other type ends the run. Blank prompts are skipped, and when none are
                    // found an empty array replaces the cache, so earlier prompts are not restored.
                    for (int i = messages.size() - 1; i > -1; --i) {
                        msg = messages.get(i);
                        if (msg.type == TYPE_PROMPT) {
                            text = msg.text.toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                array.put(text);
                            }
                        } else {
                            break;
                        }
                    }
                    ChatCache cache = ChatCache.getInstance(context);
                    cache.saveInputs(chatId, array.toString());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }

        });
    }

    /**
     * Must be called after inflation. It stores the activity used by hideKeyboard and the rate
     * dialog, sets the chat and relation used by every request, then reloads history; a non-empty
     * code is sent as a question once history is shown.
     */
    public void setChatParams(FragmentActivity act, String cid, String type, String id, String code) {
        activity = act;
        chatId = cid;
        relationType = type;
        relationId = id;
        loadHistory(code);
    }

    /**
     * Needs the activity for the dialog theme; without it the threshold passes with no dialog.
     */
    private void showRateDialog() {
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, BoolRes.dialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutRes.rateDialog, null);
        // Cancel only dismisses, leaving rated false, so the dialog can appear again at the next
        // threshold count.
        layout.findViewById(StringRes.cancelButton).setOnClickListener(new View.OnClickListener() { // cancel
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(StringRes.rateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppStore();
                // Setting rated stops the counter in onChunk for good, since setRated persists
                // it and init reads it back.
                rated = true;
                userPrefs.setRated(true);
            }
        });
        builder.setView(layout);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the app's store page in the store app package; if no activity handles that intent, it
     * falls back to the store's web page for the same package name.
     */
    private void openAppStore() {
        String packageName = context.getPackageName();
        try {
            Intent in = new Intent (Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            in.setPackage("com.android.vending");
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Looks up the child views, wires the send listener, and attaches the layout manager,
     * top-spacing decoration and adapter. It must run before any history message reaches the
     * handler.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inputPanel = findViewById(StringRes.inputPanel);
        inputText = findViewById(StringRes.inputText);
        sendButton = findViewById(StringRes.sendButton);
        sendButton.setOnClickListener(sendClickListener);
        recyclerView = findViewById(StringRes.recyclerView);
        inputPanel.setVisibility(INVISIBLE);
        // The panel shares the send listener, which ignores any view but sendButton, so taps on
        // the panel only consume the click.
        inputPanel.setOnClickListener(sendClickListener);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 10dp of top space before the first adapter item.
        recyclerView.addItemDecoration(new TopSpacingDecoration(DensityUtils.dpToPx(context, 10.0F)));
        adapter = new ChatAdapter(context, recyclerView, adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
                // Loads an older page only when started, scrolled to the very top, and idle, with
                // more history and no page request running.
                if (!stopped
                        && !recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMoreHistory && !loadingPage) {
                        getPrePageChatHistory();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Any height change, for example a resize of the window, jumps to the last item so the newest
     * row stays visible.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        try {
            int height = getHeight();
            if (lastHeight != height) {
                lastHeight = height;
                scrollToBottom();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Appends the row, with a separator row when needed, and posts handler case 3 with the number
     * of rows added: 2 with a separator, 1 without.
     */
    private void addMessageRow(ChatMessage msg) {
        boolean dateAdded = insertWithDateSeparators(msg, messages);
        Message message = new Message();
        message.what = 3;
        message.arg1 = dateAdded ? 2 : 1;
        uiHandler.sendMessage(message);
    }

    /**
     * Inserts a date separator row before {@code msg} when its day (counted in whole days since the epoch)
     * differs from the previous row, or a time row when a message of today follows a gap of more
     * than 12 hours, then adds {@code msg}.
     *
     * @return true if a separator row was inserted.
     */
    private boolean insertWithDateSeparators(ChatMessage msg, ArrayList<ChatMessage> list) {
        boolean dateAdded = false;
        // Rows with no timestamp and prompt rows never get a separator; they are only appended.
        if (msg.createdTime > 0) {
            if (msg.type != TYPE_PROMPT) {
                int size = list.size();
                long prevTs = 0;
                long prevDay = 0;
                // With an empty list prevDay is 0, so the first timed row of any day after the
                // epoch gets a separator.
                if (size > 0) {
                    ChatMessage prev = list.get(size-1);
                    prevTs = prev.createdTime;
                    prevDay = (prevTs / 86400000l);
                } else {
                    prevTs = 0;
                    prevDay = 0;
                }
                long cutDay = (msg.createdTime / 86400000l);
                boolean addDate = false;
                boolean addTime = false;
                // A new day gets a date row, except today, which gets a time row instead.
                if (cutDay != prevDay) {
                    if (cutDay != todayDay) { // day
                        addDate = true;
                    } else { // today
                        addTime = true;
                    }
                    dateAdded = true;
                } else { // day = prevDay
                    // Same day: only today's rows can get a time row. Example: a previous row at
                    // 08:00 and a new one at 21:00 are 13 hours apart, more than 12, so a time row
                    // is added; at 19:00 (11 hours) none is.
                    if (cutDay == todayDay) { // today
                        long duration = msg.createdTime - prevTs;
                        if (duration > 43200000l) { // 12Hrs = 43200000ms
                            addTime = true;
                            dateAdded = true;
                        }
                    }
                }
                if (addDate) {
                    // The separator copies the message id and time, so it keeps the same id as its
                    // message for the page cursor and the read mark.
                    ChatMessage temp = new ChatMessage(TYPE_DATE);
                    temp.id = msg.id;
                    temp.createdTime = msg.createdTime;
                    String str = dayFormat.format(new Date(temp.createdTime));
                    temp.text.append(str);
                    list.add(temp);
                } else if (addTime) {
                    ChatMessage temp = new ChatMessage(TYPE_DATE);
                    temp.id = msg.id;
                    temp.createdTime = msg.createdTime;
                    String str = timeFormat.format(new Date(temp.createdTime));
                    temp.text.append(str);
                    list.add(temp);
                }
            }
        }
        list.add(msg);
        return dateAdded;
    }

    /**
     * Applies a finished config block to the last row according to its type. Text and prompt rows
     * are parsed with no UI message; image and audio rows post case 4; a card that fails to parse
     * is removed, and its removal is posted.
     */
    private void applyContent(String content) {
        ChatMessage last;
        int size = messages.size();
        if (size < 1) {
            return;
        }
        try {
            last = messages.get(size-1);
            int type = last.type;
            if (type == TYPE_TEXT || type == TYPE_PROMPT) {
                last.parseContent(content);
            } else if (type == TYPE_IMAGE) {
                last.parseImage(content);
                uiHandler.sendEmptyMessage(4);
            } else if (type == TYPE_AUDIO) {
                last.addUrl(content);
                uiHandler.sendEmptyMessage(4);
            } else if (type == TYPE_CARD) {
                if (last.parseContent(content)) {
                    uiHandler.sendEmptyMessage(4);
                } else {
                    // After the removal, messages.size() equals the removed row's former index,
                    // which case 6 turns into its adapter position.
                    messages.remove(size-1);
                    Message message = new Message();
                    message.what = 6;
                    message.arg1 = messages.size();
                    message.arg2 = 1;
                    uiHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Requires the adapter, so it must be called after inflation.
     */
    public void setActionButtonClickListener(ChatAdapter.Listener listener) {
        adapter.setListener(listener);
    }

    public void setParentLoadingView(RelativeLayout view) {
        loadingView = view;
    }

    /**
     * Jumps to the last adapter item unless it is already the last visible one; with fewer than
     * two items nothing happens.
     */
    public void scrollToBottom() {
        try {
            int last = layoutManager.findLastVisibleItemPosition();
            int count = adapter.getItemCount()-1;
            if (count < 1) return;
            if (last != count) {
                recyclerView.scrollToPosition(count);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Same checks as scrollToBottom, but animates the scroll.
     */
    public void scrollToBottomSmooth() {
        try {
            int last = layoutManager.findLastVisibleItemPosition();
            int count = adapter.getItemCount()-1;
            if (count < 1) return;
            if (last != count) {
                recyclerView.smoothScrollToPosition(count);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Adds top spacing to the first adapter item only, so the list starts below the top edge
     * without adding space between rows.
     */
    public static class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int topSpacing;

        public TopSpacingDecoration(int spacingPx) {
            this.topSpacing = spacingPx;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) { // Only to the first item
                outRect.top = topSpacing;
            }
        }
    }

}
