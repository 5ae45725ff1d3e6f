/*
 * Binds employee entries to rows of item_address_book: the constructor passes the list and the
 * layout to the base adapter, and convert fills one row's three text views from one entry.
 */
package com.obdavex.app.communitymanager.adpater;

import android.content.Context;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.model.entity.basis.AddressBookEntityWrapper;

import java.util.List;

/**
 * Address-book rows: name, mobile and department of one employee.
 */
public class AddressBookAdapter extends CommonAdapter<AddressBookEntityWrapper.EmpInfosBean> {

    public AddressBookAdapter(Context context, List<AddressBookEntityWrapper.EmpInfosBean> employees) {
        super(context, employees, R.layout.item_address_book);
    }

    @Override
    public void convert(int position, CommonHolder holder, AddressBookEntityWrapper.EmpInfosBean item) {
        // Each getter's value goes straight to setText, with no formatting or default applied
        // here.
        holder.setText(R.id.address_book_name, item.getEmpName());
        holder.setText(R.id.address_book_mobile, item.getEmpMobile());
        holder.setText(R.id.address_book_department, item.getEmpDep());
    }
}
