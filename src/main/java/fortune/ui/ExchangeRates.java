package fortune.ui;

import android.databinding.BaseObservable;

import com.u.weather.BR;

/**
 * The currency converter's bound model: code, name and typed value of each of the three
 * currencies, and the rates of currencies two and three per unit of currency one.
 */
public class ExchangeRates extends BaseObservable {
    public String codeOne;
    public String nameOne;
    public String codeTwo;
    public String nameTwo;
    public String codeThree;
    public String nameThree;
    public String valueOne;
    public String valueTwo;
    public String valueThree;
    public double rateTwo;
    public double rateThree;

    public ExchangeRates(String codeOne, String nameOne, String codeTwo, String nameTwo, String codeThree,
                         String nameThree, String valueOne, String valueTwo, String valueThree) {
        this.codeOne = codeOne;
        this.nameOne = nameOne;
        this.codeTwo = codeTwo;
        this.nameTwo = nameTwo;
        this.codeThree = codeThree;
        this.nameThree = nameThree;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    public String getCodeOne() {
        return codeOne;
    }

    public void setCodeOne(String codeOne) {
        this.codeOne = codeOne;
        notifyPropertyChanged(BR.codeOne);
    }

    public String getNameOne() {
        return nameOne;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
        notifyPropertyChanged(BR.nameOne);
    }

    public String getCodeTwo() {
        return codeTwo;
    }

    public void setCodeTwo(String codeTwo) {
        this.codeTwo = codeTwo;
        notifyPropertyChanged(BR.codeTwo);
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
        notifyPropertyChanged(BR.nameTwo);
    }

    public String getCodeThree() {
        return codeThree;
    }

    public void setCodeThree(String codeThree) {
        this.codeThree = codeThree;
        notifyPropertyChanged(BR.codeThree);
    }

    public String getNameThree() {
        return nameThree;
    }

    public void setNameThree(String nameThree) {
        this.nameThree = nameThree;
        notifyPropertyChanged(BR.nameThree);
    }

    public String getValueOne() {
        return valueOne;
    }

    public void setValueOne(String valueOne) {
        this.valueOne = valueOne;
        notifyPropertyChanged(BR.valueOne);
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public void setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
        notifyPropertyChanged(BR.valueTwo);
    }

    public String getValueThree() {
        return valueThree;
    }

    public void setValueThree(String valueThree) {
        this.valueThree = valueThree;
        notifyPropertyChanged(BR.valueThree);
    }
}
