package kr.ixvalio.main.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.ixvalio.R;

/**
 * ButterKnife binding for SearchWidget. It looks up the views, wires the click listeners and the
 * text watcher, and unbind undoes all of it.
 */
public class SearchWidget_ViewBinding implements Unbinder {
    private SearchWidget target;

    private View labelView;
    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View clearSearchView;

    public SearchWidget_ViewBinding(SearchWidget target) {
        this(target, target);
    }

    public SearchWidget_ViewBinding(final SearchWidget target, View source) {
        this.target = target;

        View view;
        // The findRequired* calls throw if the id is absent from the layout. The quoted
        // descriptions appear in that error.
        target.layInput = Utils.findRequiredViewAsType(source, R.id.lay_input, "field 'layInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_label, "field 'layLabel' and method 'onClickLabel'");
        target.layLabel = Utils.castView(view, R.id.lay_label, "field 'layLabel'", LinearLayout.class);
        labelView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not toggle the
        // label twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLabel();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged is forwarded. The before and after callbacks stay empty.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.but_clear_search, "method 'onClickClearSearch'");
        clearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearSearch();
            }
        });
    }

    @Override
    public void unbind() {
        SearchWidget target = this.target;
        // unbind may run once per binding. A second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layInput = null;
        target.layLabel = null;
        target.etSearch = null;

        labelView.setOnClickListener(null);
        labelView = null;
        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
    }
}
