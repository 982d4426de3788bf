package ui;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.BR;

import databinding.ScreenPoint;
import fortune.ui.ExchangeRates;

/**
 * Binding of layout activity_tax_exchange_four: its views, the click listener set on every key and
 * currency field, and the rates model whose names, codes and values the fields show.
 */
public class TaxExchangeBinding extends ViewDataBinding {

    private static final int[] CLICKABLE_IDS = {R.id.individual_tax, R.id.name_1, R.id.name_2, R.id.name_3,
            R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4,
            R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_00, R.id.num_dot,
            R.id.num_del, R.id.num_c};

    public final ImageView cursorOne;
    public final ImageView cursorTwo;
    public final ImageView cursorThree;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView titleOne;
    public final TextView titleTwo;
    public final TextView titleThree;

    private ExchangeRates mRates;
    private int dirtyField = BR._all;

    private final Observable.OnPropertyChangedCallback ratesChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            synchronized (TaxExchangeBinding.this) {
                dirtyField = dirtyField == -1 ? propertyId : BR._all;
            }
            requestRebind();
        }
    };

    public TaxExchangeBinding(ScreenPoint bindingComponent, View root) {
        super(bindingComponent, root);
        cursorOne = (ImageView) root.findViewById(R.id.cursor_one);
        cursorTwo = (ImageView) root.findViewById(R.id.cursor_two);
        cursorThree = (ImageView) root.findViewById(R.id.cursor_three);
        valueOne = (TextView) root.findViewById(R.id.value_one);
        valueTwo = (TextView) root.findViewById(R.id.value_two);
        valueThree = (TextView) root.findViewById(R.id.value_three);
        titleOne = (TextView) root.findViewById(R.id.title_one);
        titleTwo = (TextView) root.findViewById(R.id.title_two);
        titleThree = (TextView) root.findViewById(R.id.title_three);
        root.setTag(null);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        for (int id : CLICKABLE_IDS) {
            getRoot().findViewById(id).setOnClickListener(clickListener);
        }
    }

    public void setRates(ExchangeRates rates) {
        if (mRates != null) {
            mRates.removeOnPropertyChangedCallback(ratesChanged);
        }
        mRates = rates;
        if (rates != null) {
            rates.addOnPropertyChangedCallback(ratesChanged);
        }
        synchronized (this) {
            dirtyField = BR._all;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        int field;
        synchronized (this) {
            field = dirtyField;
            dirtyField = -1;
        }
        ExchangeRates rates = mRates;
        if (rates == null || field == -1) {
            return;
        }
        boolean all = field == BR._all;
        if (all || field == BR.codeOne || field == BR.nameOne) {
            titleOne.setText(rates.getNameOne() + " " + rates.getCodeOne());
        }
        if (all || field == BR.codeTwo || field == BR.nameTwo) {
            titleTwo.setText(rates.getNameTwo() + " " + rates.getCodeTwo());
        }
        if (all || field == BR.codeThree || field == BR.nameThree) {
            titleThree.setText(rates.getNameThree() + " " + rates.getCodeThree());
        }
        if (all || field == BR.valueOne) {
            valueOne.setText(rates.getValueOne());
        }
        if (all || field == BR.valueTwo) {
            valueTwo.setText(rates.getValueTwo());
        }
        if (all || field == BR.valueThree) {
            valueThree.setText(rates.getValueThree());
        }
    }
}
