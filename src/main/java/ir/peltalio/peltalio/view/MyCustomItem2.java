/*
 * Builds a two-text horizontal row in code, with no layout file: a name at its natural width and a
 * value that fills the remaining width.
 */
package ir.peltalio.peltalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One labelled value of a list row: the name, then its value.
 */
public class MyCustomItem2 extends LinearLayout {

    private final TextView nameText;
    private final TextView valueText;

    public MyCustomItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        valueText = new TextView(context);
        addView(nameText);
        // Width 0 with weight 1 makes the value take all the space the name leaves.
        addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // END puts the value at the row's far side, which flips under a right-to-left layout.
        valueText.setGravity(Gravity.END);
    }

    public void setName(String name) {
        nameText.setText(name + ": ");
    }

    public void setValue(String value) {
        valueText.setText(value);
    }

    /**
     * The view that shows the value.
     */
    public TextView getTextView() {
        return valueText;
    }
}
