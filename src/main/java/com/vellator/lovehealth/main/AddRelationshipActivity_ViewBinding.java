/*
 * Binds the back button, the two text inputs and the add button of AddRelationshipActivity by id
 * and releases them on unbind. The field name receives the view whose id is real_name, so the
 * field and id names differ there. A missing view or a wrong type throws during construction, and
 * unbind works once and throws on a second call.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class AddRelationshipActivity_ViewBinding implements Unbinder {
    private AddRelationshipActivity target;

    public AddRelationshipActivity_ViewBinding(AddRelationshipActivity target) {
        // Binding through the decor view requires the activity's layout to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public AddRelationshipActivity_ViewBinding(AddRelationshipActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
        target.relationship = Utils.findRequiredViewAsType(source, R.id.relationship, "field 'relationship'", EditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'name'", EditText.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first is what makes a repeated unbind
        // detectable.
        AddRelationshipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.relationship = null;
        target.name = null;
        target.add = null;
    }

}
