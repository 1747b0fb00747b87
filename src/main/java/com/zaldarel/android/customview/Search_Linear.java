/*
 * Search bar that inflates layout_search into itself and reports user actions through
 * OnSearchListener. The constructor inflates the layout, lets ButterKnife fill the view fields and
 * route the three clickable views to onViewClicked, then attaches the text and editor listeners;
 * setListener needs that order because it uses mEtSearch. A search fires from the search text or
 * the keyboard search key, in both cases only for non-blank input, which is trimmed first. The
 * close icon appears when text is typed, hides when the field empties, and clears the field when
 * tapped.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;

public class Search_Linear extends LinearLayout {
    Context mContext;
    ImageView mIvSearchBack;
    ImageView mIvFgSearch;
    EditText mEtSearch;
    LinearLayout mLlFgSearch;
    TextView mTvSearchSearch;
    ImageView mImgClose;

    View mView;
    /**
     * May be null; every callback below is checked against null before it is called.
     */
    OnSearchListener mOnSearchListener;

    public Search_Linear(Context context) {
        this(context, null);
    }

    public Search_Linear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Search_Linear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_search, this, true);
        ButterKnife.bind(this, mView);
        setListener();
    }

    /**
     * Called from the click listeners for the back, search and close views; any other id does
     * nothing.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                if (mOnSearchListener != null) {
                    mOnSearchListener.back();
                }
                break;
            case R.id.tv_search_search:
                // Whitespace-only input returns early without calling the listener.
                if (mEtSearch.getText().toString().trim().isEmpty()) {
                    return;
                }
                if (mOnSearchListener != null) {
                    // The listener receives the trimmed text; an empty word is refused above.
                    mOnSearchListener.onSearch(mEtSearch.getText().toString().trim());
                }
                break;
            case R.id.Img_close:
                // Emptying the field fires the text watcher first, which hides the close icon,
                // before clearedit is called.
                mEtSearch.setText("");
                if (mOnSearchListener != null) {
                    mOnSearchListener.clearedit();
                }
                break;
        }
    }

    /**
     * Ignored when the edit field is not bound.
     */
    public void setHint(String hi) {
        if (mEtSearch != null) {
            mEtSearch.setHint(hi);
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void setText(String content) {
        mEtSearch.setText(content);
    }
    /**
     * Returns the raw text, untrimmed, unlike the string onSearch receives.
     */
    public String getText(){
        return mEtSearch.getText().toString();
    }
    /**
     * Callbacks for a search with non-blank trimmed text, for the close icon emptying the field,
     * and for the back icon.
     */
    public interface OnSearchListener {
        void onSearch(String s);
        void clearedit();
        void back();
    }
    private void setListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前会执行的方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本真正改变时会执行
                if (s.length() > 0) {
                    // Visibility follows the new length on every change, including changes made
                    // through setText.
                    mImgClose.setVisibility(VISIBLE);
                } else {
                    mImgClose.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取改变之后的内容
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView contentView, int actionId, KeyEvent event) {
                // 软键盘的搜索键触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input still returns true, so the search key is consumed without a
                    // search.
                    if (contentView.getText().toString().trim().isEmpty()) {
                        return true;
                    }
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onSearch(contentView.getText().toString().trim());
                    }
                    return true;
                } else {
                    // Other editor actions return false so the default handling still runs.
                    return false ;
                }
            }
        });
    }
}
