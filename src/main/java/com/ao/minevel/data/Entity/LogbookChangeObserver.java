/*
 * LiveData observer that redraws a logbook graph each time the observed value changes. It passes
 * the new value, cast to List, along with the context, logbook and listener fixed at construction.
 * The kind field chooses which drawing routine runs.
 */
package com.ao.minevel.data.Entity;

import logbook.LogbookListener;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.List;

public final class LogbookChangeObserver
            implements Observer
{
        public final int kind;

        public final LogbookListener listener;
        public final Context context;
        public final Logbook logbook;

        public LogbookChangeObserver(Context context,
                                Logbook logbook,
                                LogbookListener listener, int kind) {

            this.kind = kind;
            this.context = context;
            this.logbook = logbook;
            this.listener = listener;
        }

        @Override
        public void onChanged(Object list) {

            // Kind 0 draws the plain graph, and any other value, negatives included, draws the
            // ratio variant. In both cases the value must be a List or the cast throws.
            switch (kind) {
             case 0:
                 Logbook.drawGraph(context, logbook, listener, (List) list);
                 break;

             default:
                 Logbook.drawGraphWithRatio(context, logbook, listener, (List) list);
            }
        }
}
