/*
 * A RecyclerView adapter that shows each string of a caller-owned list as a card with edit, copy
 * and share buttons. The list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged for the cards to follow. Each holder wires its three buttons once, in its
 * constructor. The buttons read the card's TextView when clicked, so a recycled holder always acts
 * on the text it currently shows. Edit opens MainActivity with the text and finishes the host
 * activity.
 */
package com.jv.vtota;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private LayoutInflater inflater;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it live on every call.
     */
    ArrayList<String > word;
    /**
     * Kept as an Activity rather than a plain Context because the edit button calls finish() on
     * it.
     */
    private Activity context;

    public Adapter(Activity context, ArrayList<String> word) {

        inflater = LayoutInflater.from(context);
        this.context=context;
        this.word=word;
    }
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View view = inflater.inflate(R.layout.list_view_layout, parent, false);

        // There is only one view type, so viewType is not used.
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {


        // The cast holds because onCreateViewHolder only ever creates MyHolder instances.
        final MyHolder myHolder= (MyHolder) holder;
        // set the data in items

        myHolder.assetText.setText(word.get(position));


    }

    // total number of cells
    @Override
    public int getItemCount() {
        return word.size();
    }

    /**
     * Inner, non-static class so its click listeners can reach the adapter's context. Listeners
     * are attached here once per holder, not on each bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        // init the item view's
        TextView assetText;
        FloatingActionButton share, copy,edit;
        private ClipboardManager myClipboard;
        private ClipData myClip;

        public MyHolder(View itemView) {
            super(itemView);

            // get the reference of item view's
            assetText = itemView.findViewById(R.id.asset);
            copy = itemView.findViewById(R.id.copy);
            share = itemView.findViewById(R.id.share);
            edit = itemView.findViewById(R.id.edit);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // MainActivity.onCreate reads the "message" extra and puts it in its text
                    // field; finishing the host removes the list screen from the back stack.
                    String text = assetText.getText().toString();
                    Intent myintent = new Intent(context, MainActivity.class);
                    myintent.putExtra("message", text);
                    context.startActivity(myintent);
                    context.finish();

}
            });
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clipboard service is fetched on each click rather than once per holder.
                    myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);


                    String text = assetText.getText().toString();

                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(context, "Text Copied",
                            Toast.LENGTH_SHORT).show();


                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareBody = assetText.getText().toString();

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    // Wrapping in a chooser makes the user pick a target app on every share
                    // instead of reusing a default.
                    context.startActivity(Intent.createChooser(sharingIntent, "Share Via"));

                }
            });


        }
    }

}
