package app.calculator.ui;

import com.garrivia.limits.limit.calculator.NewResultActivity;

/**
 * Holds a reference to the result activity and adds no behavior of its own.
 */
public final class ResultActivityHolder {
    public final NewResultActivity activity;

    public ResultActivityHolder(NewResultActivity activity) {
        this.activity = activity;
    }
}
