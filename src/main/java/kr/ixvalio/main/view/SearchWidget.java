package kr.ixvalio.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import kr.ixvalio.R;
import kr.ixvalio.util.AnimationUtil;
import kr.ixvalio.util.interfaces.OnChange;

/**
 * Search box that toggles between a label and an input row. Typed text is forwarded to the
 * OnChange listener.
 */
public class SearchWidget extends RelativeLayout {

    @BindView(R.id.lay_input)
    LinearLayout layInput;

    @BindView(R.id.lay_label)
    LinearLayout layLabel;

    @BindView(R.id.et_search)
    EditText etSearch;

    private OnChange<String> onChange;

    public SearchWidget(Context context) {
        super(context);
        initialize(context);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflated with no parent, bound, then added. The layout root therefore becomes a child of
        // this RelativeLayout.
        View view = inflate(context, R.layout.widget_search, null);

        ButterKnife.bind(this, view);

        addView(view);
    }

    @OnClick(R.id.lay_label)
    public void onClickLabel() {
        if (layInput.getVisibility() == View.GONE) {
            AnimationUtil.hideAnimationAlpha(layLabel);
            AnimationUtil.showAnimationAlpha(layInput);

            // onClickClearSearch turns focus off. Without re-enabling it here, requestFocus would
            // fail and the keyboard would not open.
            if (!etSearch.isFocusable()) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
            }

            etSearch.requestFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);

            // Puts the caret after any text already in the field.
            etSearch.setSelection(etSearch.length());
        }
    }

    @OnClick(R.id.but_clear_search)
    public void onClickClearSearch() {
        if (layLabel.getVisibility() == View.GONE) {
            AnimationUtil.hideAnimationAlpha(layInput);
            AnimationUtil.showAnimationAlpha(layLabel);

            // setText("") also fires the text watcher, so the listener receives "" from there as
            // well as from the call below.
            etSearch.setText("");
            etSearch.clearFocus();
            // Keeps the hidden field from taking focus until onClickLabel re-enables it.
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);

            Context context = getContext();
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }

            if (onChange != null) {
                onChange.change("");
            }
        }
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence s) {
        // The listener is optional. While it is null, text changes are dropped.
        if (onChange != null) {
            onChange.change(s.toString());
        }
    }

    public void hideKeyboard() {
        Context context = getContext();
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    public void setOnChange(OnChange<String> onChange) {
        this.onChange = onChange;
    }
}
