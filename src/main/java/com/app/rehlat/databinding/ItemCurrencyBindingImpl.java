/*
 * Binds a CurrencyBean to a currency row, showing English or Arabic code and name according to the
 * bean's language. The bean is not registered as observed, so only setCurrencybean marks the row
 * dirty. Edits made inside a bean that is already set reach the views only after it is set again
 * or invalidateAll runs. executeBindings takes the dirty bits under the lock, reads the two
 * getters for the chosen language and writes both texts.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.rehlat.common.dto.CurrencyBean;

public class ItemCurrencyBindingImpl extends ItemCurrencyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. All three slots come from binding tags: 0 is the root, 1 the
        // country name and 2 the code.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemCurrencyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCurrencyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches the onFieldChange below that always returns
        // false.
        super(bindingComponent, root, 0
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            );
        this.currencyCode.setTag(null);
        this.currencyCountryName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 through invalidateAll so that the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 feeds the currency bean and id 4 the constants. Any other id returns false.
        if (7 == variableId) {
            setCurrencybean((com.app.rehlat.common.dto.CurrencyBean) variable);
        }
        else if (4 == variableId) {
            setConstants((com.app.rehlat.common.utils.Constants) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencybean(@Nullable CurrencyBean Currencybean) {
        // There is no updateRegistration call, so the bean's own change notifications are not
        // followed.
        this.mCurrencybean = Currencybean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setConstants(@Nullable com.app.rehlat.common.utils.Constants Constants) {
        // Only stores the reference. It sets no dirty bit, and executeBindings never reads it.
        this.mConstants = Constants;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits together under the lock, so a setter running mid-pass leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencybeanGetCurrencyCurrencybeanGetCurrency_ArbCurrencybeanGetCurrencyNameCurrencybeanGetCurrencyName_Arb = null;
        java.lang.String currencybeanLang = null;
        com.app.rehlat.common.dto.CurrencyBean currencybean = mCurrencybean;
        java.lang.String currencybeanGetCurrency = null;
        java.lang.String currencybeanGetCurrencyName_Arb = null;
        java.lang.String currencybeanGetCurrency_Arb = null;
        java.lang.String currencybeanGetCurrencyName = null;
        boolean currencybeanLangEnglish = false;

        if ((dirtyFlags & 0x5L) != 0) {



                if (currencybean != null) {
                    // read currencybean.lang
                    currencybeanLang = currencybean.getLang();
                }


                // Matches "en" exactly but case-insensitively. A null bean, a null lang, or values
                // such as "en-GB" select the Arabic getters.
                currencybeanLangEnglish = (currencybeanLang) != (null) ? currencybeanLang.equalsIgnoreCase("en") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(currencybeanLangEnglish) {
                        // English sets 0x10 (getCurrency) and 0x40 (getCurrencyName); otherwise
                        // 0x8 (getCurrency_Arb) and 0x20 (getCurrencyName_Arb). Only two getters
                        // run per pass.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }

            if ((dirtyFlags & 0x10L) != 0) {

                    if (currencybean != null) {
                        // read currencybean.getCurrency()
                        currencybeanGetCurrency = currencybean.getCurrency();
                    }
            }

            if ((dirtyFlags & 0x20L) != 0) {

                    if (currencybean != null) {
                        // read currencybean.getCurrencyName_Arb()
                        currencybeanGetCurrencyName_Arb = currencybean.getCurrencyName_Arb();
                    }
            }

            if ((dirtyFlags & 0x8L) != 0) {

                    if (currencybean != null) {
                        // read currencybean.getCurrency_Arb()
                        currencybeanGetCurrency_Arb = currencybean.getCurrency_Arb();
                    }
            }

            if ((dirtyFlags & 0x40L) != 0) {

                    if (currencybean != null) {
                        // read currencybean.getCurrencyName()
                        currencybeanGetCurrencyName = currencybean.getCurrencyName();
                    }
            }

        if ((dirtyFlags & 0x5L) != 0) {

                // Example: with lang "en", the code text gets getCurrency and getCurrencyName is
                // copied into the _Arb variable that feeds the name view. With "ar",
                // getCurrency_Arb and getCurrencyName_Arb are used as read. A null bean leaves
                // both values null and clears the texts.
                if (currencybeanLangEnglish) {
                        currencybeanGetCurrencyCurrencybeanGetCurrency_ArbCurrencybeanGetCurrencyNameCurrencybeanGetCurrencyName_Arb = currencybeanGetCurrency;
                }
                else {
                        currencybeanGetCurrencyCurrencybeanGetCurrency_ArbCurrencybeanGetCurrencyNameCurrencybeanGetCurrencyName_Arb = currencybeanGetCurrency_Arb;
                }
                if (currencybeanLangEnglish) {
                        currencybeanGetCurrencyName_Arb = currencybeanGetCurrencyName;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyCode, currencybeanGetCurrencyCurrencybeanGetCurrency_ArbCurrencybeanGetCurrencyNameCurrencybeanGetCurrencyName_Arb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyCountryName, currencybeanGetCurrencyName_Arb);
        }
    }
    // dirty flag: 0x1 currencybean changed, 0x4 full rebind; higher bits select the English or Arabic fields to read
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
