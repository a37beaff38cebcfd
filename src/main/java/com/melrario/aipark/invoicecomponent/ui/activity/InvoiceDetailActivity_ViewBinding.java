/*
 * Connects InvoiceDetailActivity's view fields and its copy click handler to the views in a
 * layout, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the activity. unbind nulls those fields, removes the click listener, and may be called
 * only once.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonKeyValueItemView;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.invoicecomponent.R;

/**
 * 描述：开票详情
 */

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private InvoiceDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener from the copy view.
     */
    private View tvCopyView;

    public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
        // Searches the whole window's decor view, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
        this.target = target;

        target.cviMoney = Utils.findRequiredViewAsType(source, R.id.cviMoney, "field 'cviMoney'", CommonKeyValueItemView.class);
        target.cviName = Utils.findRequiredViewAsType(source, R.id.cviName, "field 'cviName'", CommonKeyValueItemView.class);
        target.cviCode = Utils.findRequiredViewAsType(source, R.id.cviCode, "field 'cviCode'", CommonKeyValueItemView.class);
        target.cviContent = Utils.findRequiredViewAsType(source, R.id.cviContent, "field 'cviContent'", CommonKeyValueItemView.class);
        target.cviEmail = Utils.findRequiredViewAsType(source, R.id.cviEmail, "field 'cviEmail'", CommonKeyValueItemView.class);
        target.cviDate = Utils.findRequiredViewAsType(source, R.id.cviDate, "field 'cviDate'", CommonKeyValueItemView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'copy'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so one tap
        // triggers copy() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);

    }

    @Override
    public void unbind() {
        InvoiceDetailActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of silently nulling the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cviMoney = null;
        target.cviName = null;
        target.cviCode = null;
        target.cviContent = null;
        target.cviEmail = null;
        target.cviDate = null;
        target.tvOrderNum = null;
        target.tvCopy = null;
        target.loading = null;

        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
