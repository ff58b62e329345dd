/*
 * RecyclerView adapter that shows EffectBean entries as single-choice buttons. A click on an
 * unchecked item moves the checked flag to it in the shared bean list and refreshes the old and
 * new rows. It then hands the bean to the OnListenerEffect supplied by the owner. Clicking the
 * item that is already checked does nothing. The list reference is stored as given, so the owner
 * and the adapter see the same checked flags.
 */
package com.android.bluetoothble.ui.effect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bluetoothble.R;

import java.util.List;

public class AdapterEffectAdapter extends RecyclerView.Adapter<AdapterEffectAdapter.EffectViewHolder> {
    Context context;
    RecyclerView mRecyclerView;
    List<EffectBean> beanList;
    OnListenerEffect listenerEffect;

    public AdapterEffectAdapter(Context context,
                                RecyclerView mRecyclerView,
                                List<EffectBean> beanList,
                                OnListenerEffect listenerEffect) {
        this.context = context;
        this.listenerEffect = listenerEffect;
        this.beanList = beanList;
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so layout params from the item layout's root are not applied;
        // setData sets the button height itself.
        View itemView = View.inflate(context, R.layout.adapter_effect_layout, null);
        return new EffectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder effectViewHolder, final int position) {
        final EffectBean bean = beanList.get(position);
        effectViewHolder.setData(bean);
        effectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getChecked()) {
                    return;
                }
                flushAdapter(position);
                listenerEffect.callBack(bean);
            }
        });
    }

    private void flushAdapter(int position) {
        int checkPosition = -1;
        for (int i = 0; i < beanList.size(); i++) {
            // Scans the whole list; if several beans were checked, only the last one found is
            // cleared.
            if (beanList.get(i).isChecked) {
                checkPosition = i;
            }
        }
        if (checkPosition != -1) {
            beanList.get(checkPosition).setChecked(false);
            notifyItemChanged(checkPosition);
        }
        beanList.get(position).setChecked(true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    class EffectViewHolder extends RecyclerView.ViewHolder {
        TextView radioButton;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.idEffectRB);
        }

        public void setData(EffectBean bean) {
            radioButton.setText(bean.getButtonName());
            // Every button gets a fixed height of 230 pixels.
            radioButton.setHeight(230);
            radioButton.setBackgroundResource(bean.isChecked ?
                    bean.getDrawableSelect() :
                    bean.getDrawabUnSelect());
        }
    }

    /**
     * Receives the bean after the checked flag has already moved to it and both rows have been
     * refreshed.
     */
    interface OnListenerEffect {
        void callBack(EffectBean bean);
    }
}
