/*
 * Shows the contact list from WtorraContact as item_layout rows, each with the contact's name and
 * either its photo or a default icon. The message and call icons do not act on the contact. They
 * cast the context to CallBottomNav and select the sms or call tab, so the adapter must be created
 * with that activity as its context. It keeps the same List instance it was given, so whoever adds
 * entries must call notifyDataSetChanged.
 */
package ixrenex.freesmstexting.callapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerV extends RecyclerView.Adapter<RecyclerV.MyView>{

    Context context ;
    List<Base> contacts ;
    MyView myView ;
    public SharedPreferences sharedPreferences;

    public RecyclerV(Context context, List<Base> contacts){
         this.context = context ;
         this.contacts = contacts;
     }
     /**
      * Looks up the row's child views once per inflated row, so binding does not search the view
      * tree again.
      */
     public static class MyView extends RecyclerView.ViewHolder{
        public TextView title  ;
        public CircleImageView photo ;
        public ImageView newcall ;
        public ImageView newmsg ;
        public LinearLayout item ;

         public MyView(@NonNull View itemView) {
             super(itemView);
             title  = itemView.findViewById(R.id.titlee);
             photo = itemView.findViewById(R.id.photoo);
             newcall = itemView.findViewById(R.id.newcall);
             newmsg = itemView.findViewById(R.id.msg);
             item = itemView.findViewById(R.id.itemlayout);
         }
     }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
         // only so the XML layout params apply.
         View v = LayoutInflater.from(context).inflate(R.layout.item_layout,parent,false);

        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, int position) {
        // Re-reads the preferences on every bind. saveData needs this field set, so it only works
        // after at least one row has been bound.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Both branches set an image, so a recycled row never keeps the previous contact's photo.
        if(contacts.get(position).getPhoto() != null) {
            holder.photo.setImageBitmap(contacts.get(position).getPhoto());

        }else {
            holder.photo.setImageResource(R.drawable.manicon);
        }
        holder.title.setText(contacts.get(position).getName());
        // The listeners are replaced on every bind, and neither one uses the position or the
        // contact.
        holder.newmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CallBottomNav)context).getNavView().setSelectedItemId(R.id.sms);

            }
        });
        holder.newcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CallBottomNav)context).getNavView().setSelectedItemId(R.id.calle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
    public static int index;
    public void saveData(String key, int level) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(key, level);
        editor.commit();

    }
    public Integer getData(String key) {

        return sharedPreferences != null ? sharedPreferences.getInt(key, 0) : 0;

    }
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }


}
