/*
 * Shows the riddles of one category from a local SQLite database as swipeable pages, each with a
 * question and an answer card that can be shown or hidden. onCreate reads the category, title and
 * starting page from the intent extras, opens the database and binds the views. It then calls
 * loadRiddles, which fills three parallel lists (answers, ids, questions) that stay index-aligned
 * with pager positions. It also wires the previous, next, go-to, bookmark and share controls. The
 * riddle cursor stays open until onDestroy because the go-to dialog checks its row count, while
 * favourites live in a separate table keyed by riddle id.
 */
package brinoria.hindi.riddles;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.d.c.z;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Main4Activity extends AppCompatActivity
{

    ImageView shareButton,bookmarkButton;
    ViewPager viewPager;
    ImageView nextButton,prevButton,gotoButton;
    TextView titleText,counterText;
    RelativeLayout gotoLayout;
    /**
     * position starts as the zero-based page from the "pos" extra and then tracks the page
     * reported by onPageScrolled; categoryId selects rows of master_table by title_id.
     */
    int position,categoryId;
    /**
     * Assigned in loadRiddles and kept open so the go-to dialog can use its row count as the upper
     * bound; closed in onDestroy.
     */
    Cursor riddleCursor;
    SQLiteDatabase database;
    String debugLabel,title;
    /**
     * Counts taps on the previous and next buttons only; swipes do not change it.
     */
    int navigationCount;
    RiddlePagerAdapter pagerAdapter;
    /**
     * Filled together in one cursor loop, so index i in questions, riddleIds and answers always
     * describes the same riddle and the same pager page.
     */
    ArrayList<String> questions = new ArrayList<>();
    ArrayList<Integer> riddleIds = new ArrayList<>();
    ArrayList<Integer> pageNumbers = new ArrayList<>();
    ArrayList<String> answers = new ArrayList<>();
    LinearLayout adsLayout;


    /**
     * Refreshed by showShareDialog and read by both ShareAppAdapter and the list click handler, so
     * a row's position and the target it launches refer to the same list.
     */
    private List<ResolveInfo> shareTargets;

    /**
     * Builds a plain-text ACTION_SEND intent only to ask PackageManager which activities can
     * receive text; its extra text is never sent, because shareToTarget builds the real intent.
     */
    private List<ResolveInfo> getShareTargets()
    {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly; the toolbar's navigation icon is routed here too.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar=findViewById(R.id.toolbar);
        // The handle is shared by loadRiddles and every listener that reads or writes fav_table,
        // so it must be open before loadRiddles runs; onDestroy closes it.
        database=getApplicationContext().openOrCreateDatabase("phaliyan.db", MODE_PRIVATE, null);
        // The starting intent must carry extras, since cat_id, title and pos are read from this
        // bundle without a null check.
        Bundle bundle=getIntent().getExtras();
        bundle.getInt("subid");
        categoryId=bundle.getInt("cat_id");
        title=bundle.getString("title");
        // Zero-based page index, later passed straight to setCurrentItem once the adapter exists.
        position=bundle.getInt("pos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager=(ViewPager)findViewById(R.id.vPager);
        prevButton=findViewById(R.id.prevbut);
        nextButton=findViewById(R.id.nxtbut);
        counterText=findViewById(R.id.cunttxt);
        titleText=findViewById(R.id.titlevpger);
        bookmarkButton=findViewById(R.id.bookmark);
        shareButton=findViewById(R.id.share);
        gotoLayout=findViewById(R.id.Rgoto);
        gotoButton=findViewById(R.id.goto2);






        titleText.setText(""+title);
        titleText.setTextSize(18);

        // Runs after every view is bound, because it attaches listeners to the buttons and the
        // pager.
        loadRiddles();

        z.b();
        z.a(new c.d.c.y0.k() {
            @Override
            public void a() {
                finish();
            }

            @Override
            public void a(c.d.c.v0.b_2 status) {

            }

            @Override
            public void b() {
            }

            @Override
            public void b(c.d.c.v0.b_2 status) {

            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        z.a(this);
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed before the database it came from; both were opened during onCreate.
        riddleCursor.close();
        database.close();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
       // The ad container is looked up again on each resume, stored in adsLayout and passed to
       // MainActivity.attachAdView.
       MainActivity.attachAdView(this,adsLayout=findViewById(R.id.ads_lay));
        z.b(this);

    }


    /**
     * Asks for a one-based riddle number, accepts only 1 to the cursor's row count, then jumps the
     * pager and updates the counter and arrow visibility itself instead of waiting for a scroll
     * callback.
     */
    public void showGotoDialog()
    {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getCurrentFocus();
        dialog.setContentView(R.layout.goto_lay);

        final TextView dailogtext = (TextView) dialog.findViewById(R.id.dailogtext);
        final EditText input = (EditText) dialog.findViewById(R.id.editText1);
        final Button btn = (Button) dialog.findViewById(R.id.img6);

        dialog.show();


        dailogtext.setText("आप किस पद पर जाना चाहते हैं?");

        btn.setText("चले जाओ");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(input.getText().toString().length()==0){
                    Toast.makeText(Main4Activity.this,"नंबर डालें", Toast.LENGTH_SHORT).show();
                }
                else if(new BigInteger(input.getText().toString()).compareTo(BigInteger.valueOf(riddleCursor.getCount()))>0){
                    LoadingDialogHelper.showMessage(Main4Activity.this,"1 से "+riddleCursor.getCount()+" तक मान दर्ज करें");
                }
                else if(Integer.parseInt(input.getText().toString())==0){
                    LoadingDialogHelper.showMessage(Main4Activity.this,"1 से "+riddleCursor.getCount()+" तक मान दर्ज करें");
                }
                else {
                    // Converts the one-based entry to the pager's zero-based index, so entry 5
                    // selects item 4.
                    viewPager.setCurrentItem(Integer.parseInt("" + input.getText().toString())-1);
                    counterText.setText(input.getText() + "/" + riddleCursor.getCount());
                    // Entry 1 lands on item 0 and hides the previous arrow, an entry equal to the
                    // row count is the last page and hides the next arrow, and anything between
                    // shows both.
                    if(viewPager.getCurrentItem()==0)
                    {
                        prevButton.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }

                 else if (riddleCursor.getCount() == Integer.parseInt(""+input.getText().toString())) {
                        nextButton.setVisibility(View.INVISIBLE);
                        prevButton.setVisibility(View.VISIBLE);
                    }

                    else
                    {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    // Hides the soft keyboard opened for the number field before the dialog
                    // closes.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();

                }
            }
        });

    }


    /**
     * Queries master_table for rows whose title_id matches categoryId and copies answer, id and
     * riddles_details into the lists in cursor order. It then builds the pager and attaches all
     * listeners. With zero rows none of this happens, so the buttons keep no click handlers.
     */
    public void loadRiddles()
    {
        System.out.println("cursor count 1 "+debugLabel);
        riddleCursor= database.rawQuery("select * from master_table where title_id='"+categoryId+"'",null);
        System.out.println("cursor count "+riddleCursor.getCount());

        if(riddleCursor.getCount()>0)
        {

            for(int i=0;i<riddleCursor.getCount();i++)
            {

                // Moving to row i is needed before each read, since the cursor getters read the
                // current row.
                riddleCursor.moveToPosition(i);
                answers.add(riddleCursor.getString(riddleCursor.getColumnIndex("answer")));
                riddleIds.add(riddleCursor.getInt(riddleCursor.getColumnIndex("id")));
                System.out.println("cursor subid"+riddleCursor.getCount());
                questions.add(riddleCursor.getString(riddleCursor.getColumnIndex("riddles_details")));

            }
            // The adapter holds references to the same lists, so its page count is
            // riddleIds.size().
            pagerAdapter =new RiddlePagerAdapter(Main4Activity.this,answers,riddleIds,questions);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // Passing true draws pages in reverse order while ZoomPageTransformer scales and fades
            // them.
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
            // Sets the bookmark icon once for the starting page; after that, the page listener
            // refreshes it as pages scroll.
            Cursor c1 = database.rawQuery("select * from fav_table where fav_id='" + riddleIds.get(viewPager.getCurrentItem()).toString() + "' ", null);
            //show whether the current riddle is a favourite
            if (c1.getCount() == 0) {
                bookmarkButton.setImageResource(R.drawable.unfav);

            } else {
                bookmarkButton.setImageResource(R.drawable.favuorite);

            }
            c1.close();





            gotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGotoDialog();

                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves back one page; the counter, arrows and bookmark icon are then updated
                    // by the page listener, not here.
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                    navigationCount++;
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    navigationCount++;

                }
            });

            //while paging, update the counter, button state and favourite icon
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
                    // Called repeatedly during a swipe with the index of the leftmost visible
                    // page; for index 2 of 10 riddles, the counter reads "3/10".
                    position=pageIndex;
                    counterText.setText((position+1) +"/" + riddleIds.size());


                    if(viewPager.getCurrentItem()==0)
                    {        prevButton.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.VISIBLE);


                    }
                    else  if (riddleIds.size()-1 == pageIndex)
                    {

                        nextButton.setVisibility(View.INVISIBLE);
                        prevButton.setVisibility(View.VISIBLE);
                    }

                    else
                    {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }


                    // Queries fav_table on every scroll callback for the riddle at getCurrentItem;
                    // finally closes the cursor even if reading it throws.
                    Cursor favCursor=null;

                    try {
                        favCursor = database.rawQuery("select * from fav_table where fav_id='" + riddleIds.get(viewPager.getCurrentItem()).toString() + "' ", null);

                        if (favCursor.getCount() == 0) {
                            bookmarkButton.setImageResource(R.drawable.unfav);

                        } else {
                            bookmarkButton.setImageResource(R.drawable.favuorite);
                        }
                    } finally {
                        if (favCursor != null) {
                            favCursor.close();
                        }
                    }



                }

                @Override
                public void onPageSelected(int value) {


                }

                @Override
                public void onPageScrollStateChanged(int value) {

                }


            });

            //share button

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showShareDialog();

                }
            });
            //toggle favourite
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the favourite for the current page's riddle id: an existing row is
                    // deleted and the icon set to unfav, otherwise a row is inserted and the icon
                    // set to favourite.
                    Cursor c1=database.rawQuery("select * from fav_table where fav_id='"+riddleIds.get(viewPager.getCurrentItem()).toString()+"' ",null);

                    if(c1.getCount()!=0){
                        database.execSQL("delete from fav_table where fav_id = '"+riddleIds.get(viewPager.getCurrentItem()).toString()+"'");
                        bookmarkButton.setImageResource(R.drawable.unfav);
                        Toast.makeText(Main4Activity.this,"पसंदीदा से हटाया गया", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        database.execSQL("INSERT INTO fav_table(fav_id) values ('"+riddleIds.get(viewPager.getCurrentItem()).toString()+"');");
                        bookmarkButton.setImageResource(R.drawable.favuorite);
                        Toast.makeText(Main4Activity.this,"पसंदीदा में जोड़ा गया", Toast.LENGTH_SHORT).show();
                    }
                    c1.close();
                }
            });

        }

    }

    /**
     * Creates one page per entry of ids, filling it from questions and answers at the same index,
     * so those lists must be at least as long as ids.
     */
    public class RiddlePagerAdapter extends PagerAdapter
    {
        Context activity;
        ArrayList<String> answers;
        ArrayList<Integer> ids;
        ArrayList<String> questions;
        public RiddlePagerAdapter(Main4Activity activity, ArrayList<String> answers, ArrayList<Integer> ids, ArrayList<String> questions) {
            this.activity=activity;
            this.answers=answers;
            this.ids=ids;
            this.questions=questions;
        }
        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view==object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view=LayoutInflater.from(container.getContext()).inflate(R.layout.fullviewadapter2_context,container,false);
            TextView questionText=(TextView) view.findViewById(R.id.textquestion);
            Button bt=view.findViewById(R.id.btn);
            CardView cardview=view.findViewById(R.id.phalicv1);

            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown is also false when an ancestor is hidden; the tap switches the card
                    // between GONE and VISIBLE, starting from whatever visibility the layout gives
                    // it.
                    if(cardview .isShown()){
                        cardview .setVisibility(View.GONE);
                    }

                    else{
                        cardview .setVisibility(View.VISIBLE);
                    }
                }
            });

            TextView answerText=(TextView) view.findViewById(R.id.textquestion1);
            questionText.setText(questions.get(position));
            answerText.setText(answers.get(position));
                   // Inflated with attachToRoot false, so the page must be added here; destroyItem
                   // removes the same view.
                   container.addView(view);
                   return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }
    }

    /**
     * Receives each page's offset from the centred position: 0 is centred, -1 one full width to
     * the left, 1 one full width to the right.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer
    {
        public ZoomPageTransformer() {

        }
        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            // Pages more than one width away on either side are made fully transparent.
            if (position < -1)
            {
                page.setAlpha(0);
            }
            else if (position <= 1)
            {
                // Shrinks with distance but never below 0.85: offset 0.1 gives 0.9, and offset 0.5
                // or more gives 0.85.
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // Each margin is half the space freed by shrinking; for a 1000x1600 page at scale
                // 0.9, horzMargin is 50 and vertMargin is 80, so a left page shifts by 50 - 40 =
                // 10.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0)
                {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                }
                else
                {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Maps scale 0.85..1 linearly onto alpha 0.5..1; scale 0.9 gives 0.5 + (0.05 /
                // 0.15) * 0.5, about 0.667.
                page.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));
            }
            else
            {
                page.setAlpha(0);
            }
        }
    }

    /**
     * Re-queries share targets on each call, so the list reflects apps installed at that moment;
     * an empty result shows an empty list.
     */
    public void showShareDialog(){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.share_dialog1);
        ListView listView = dialog.findViewById(R.id.share_list);
        shareTargets = getShareTargets();
        if (shareTargets != null) {



            ShareAppAdapter shareAdapter = new ShareAppAdapter();
            listView.setAdapter(shareAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked row position indexes shareTargets directly, because the adapter
                    // draws its rows from that list.
                    shareToTarget(shareTargets.get(position));
                    dialog.dismiss();
                }
            });

        }
        dialog.show();
    }

    /**
     * Caches a row's three child views in its tag, so recycled rows skip findViewById.
     */
    static class ShareViewHolder {
        ImageView icon;
        TextView appName;
        TextView packageName;
    }

    class ShareAppAdapter extends BaseAdapter {

        /**
         * Taken from the enclosing activity when the adapter is built; it loads each target's icon
         * and label.
         */
        PackageManager packageManager = getPackageManager();

        public ShareAppAdapter() {

        }

        @Override
        public int getCount() {
            return shareTargets.size();
        }

        @Override
        public Object getItem(int position) {
            return shareTargets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareViewHolder holder;

            // A null convertView means a fresh row that needs inflating; otherwise the recycled
            // row's holder is reused.
            if (convertView == null) {
                holder = new ShareViewHolder();

                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_share_app, parent, false);

                holder.icon = convertView.findViewById(R.id.iv_logo);
                holder.appName = convertView.findViewById(R.id.tv_app_name);
                holder.packageName = convertView.findViewById(R.id.tv_app_package_name);

                convertView.setTag(holder);
            } else {
                holder = (ShareViewHolder) convertView.getTag();
            }

            ResolveInfo info = shareTargets.get(position);

            holder.icon.setImageDrawable(info.loadIcon(packageManager));
            holder.appName.setText(info.loadLabel(packageManager));
            holder.packageName.setText(info.activityInfo.packageName);

            return convertView;
        }
    }

    //shares the current riddle with the chosen app
    private void shareToTarget(ResolveInfo target) {
        // Both branches embed the question and answer at the pager's current item between fixed
        // lines of text.
        Intent sendIntent;
        String packageName = target.activityInfo.packageName.toString();
        // For this one package, the text travels inside a URI's text parameter, and the intent is
        // addressed to that package by name.
        if(packageName.equals("com.whatsapp"))
        {
            sendIntent=new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Riddles");
            // Uri.encode percent-escapes the whole message, including newlines and Hindi text, so
            // it fits in the query string.
            String url = "whatsapp://send?text=" + Uri.encode("हिंदी पहेलियाँ ऐप इंस्टॉल करने के लिए नीचे दिए गए लिंक पर क्लिक करें.\n\nhttp://app.example/riddles\n\nसवाल : "+questions.get(viewPager.getCurrentItem())+"\n"+"उत्तर : "+answers.get(viewPager.getCurrentItem())+"\n\n"+"अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!!. \nडाउनलोड करने के लिए नीचे दिए गए लिंक पर क्लिक करें:\n\nhttp://app.example/riddles");

            sendIntent.setAction(Intent.ACTION_VIEW);
            // setData also clears the type set above, so this intent resolves by its VIEW action,
            // data URI and package.
            sendIntent.setData(Uri.parse(url));
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        }
        else
        {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Learning\n");
            String text = "हिंदी पहेलियाँ ऐप इंस्टॉल करने के लिए नीचे दिए गए लिंक पर क्लिक करें.\n\nhttp://app.example/riddles\n\nसवाल : "+questions.get(viewPager.getCurrentItem())+"\n"+"उत्तर : "+answers.get(viewPager.getCurrentItem())+"\n\n"+"अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!!. \nडाउनलोड करने के लिए नीचे दिए गए लिंक पर क्लिक करें:\n\nhttp://app.example/riddles";
            sendIntent.putExtra(Intent.EXTRA_TEXT,text);

            // An explicit component built from the chosen ResolveInfo sends the intent straight to
            // the picked activity, with no system chooser.
            sendIntent.setComponent(new ComponentName(target.activityInfo.packageName,
                    target.activityInfo.name));
            sendIntent.setType("text/*");
            startActivity(sendIntent);
        }
    }

}
