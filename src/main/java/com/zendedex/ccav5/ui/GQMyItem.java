/*
 * A RelativeLayout row that inflates layout_me_item into itself, binds the title, value and icon
 * views with ButterKnife, then fills them from the me_item styleable attributes. The one- and
 * two-argument constructors delegate to the three-argument one with a default style of 0.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;

public class GQMyItem extends RelativeLayout {

    @BindView(R.id.id_me_title)
    TextView mTvTitle;
    @BindView(R.id.id_me_value)
    TextView mTvValue;
    @BindView(R.id.id_me_icon)
    ImageView mImgIcon;


    public GQMyItem(Context context) {
        this(context, null);
    }

    public GQMyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GQMyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be bound before the attributes are read, because the attribute values are
        // written into them.
        initView();
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.me_item, 0, 0);
        // Attributes are applied only when at least one me_item attribute is set. A missing title
        // or value keeps the layout's own text.
        if (array != null && array.getIndexCount() > 0) {
            // attribute indexes: 0 = icon, 1 = title, 2 = value
            CharSequence titleText = array.getText(1);
            CharSequence valueText = array.getText(2);
            String title = titleText != null ? titleText.toString() : null;
            String value = valueText != null ? valueText.toString() : null;
            if (value != null) {
                mTvValue.setText(value);
            }
            if (title != null) {
                mTvTitle.setText(title);
            }
            // Whenever any attribute is set, the icon is taken from index 0 and made visible, even
            // if no icon attribute was given.
            mImgIcon.setImageDrawable(array.getDrawable(0));
            mImgIcon.setVisibility(VISIBLE);
        }
        // Returns the TypedArray to the framework after its values have been copied out.
        array.recycle();
    }



    private void initView() {
        // Passing this as the root attaches the inflated layout directly as children of this row.
        View view = View.inflate(getContext(), R.layout.layout_me_item, this);
        ButterKnife.bind(this,view);
    }
}
