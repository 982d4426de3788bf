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
    /** One bit per changed property id; the bit of BR._all redraws every field. */
    private long dirtyFlags = 1L << BR._all;

    private final Observable.OnPropertyChangedCallback ratesChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            synchronized (TaxExchangeBinding.this) {
                dirtyFlags |= 1L << propertyId;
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
            dirtyFlags = 1L << BR._all;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ExchangeRates rates = mRates;
        if (rates == null || flags == 0) {
            return;
        }
        boolean all = (flags & 1L << BR._all) != 0;
        if (all || (flags & (1L << BR.codeOne | 1L << BR.nameOne)) != 0) {
            titleOne.setText(rates.getNameOne() + " " + rates.getCodeOne());
        }
        if (all || (flags & (1L << BR.codeTwo | 1L << BR.nameTwo)) != 0) {
            titleTwo.setText(rates.getNameTwo() + " " + rates.getCodeTwo());
        }
        if (all || (flags & (1L << BR.codeThree | 1L << BR.nameThree)) != 0) {
            titleThree.setText(rates.getNameThree() + " " + rates.getCodeThree());
        }
        if (all || (flags & 1L << BR.valueOne) != 0) {
            valueOne.setText(rates.getValueOne());
        }
        if (all || (flags & 1L << BR.valueTwo) != 0) {
            valueTwo.setText(rates.getValueTwo());
        }
        if (all || (flags & 1L << BR.valueThree) != 0) {
            valueThree.setText(rates.getValueThree());
        }
    }
}
