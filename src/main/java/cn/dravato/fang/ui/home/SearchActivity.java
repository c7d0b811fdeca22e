/*
 * Builds a house search from a keyword, toggled room and tag views, and a price range, then opens
 * SearchResultActivity. Each room or tag view keeps its choice in its own selected state, and
 * SearchRangeListener writes minPriceValue and maxPriceValue. Both the right title action and the
 * keyboard's search key, through SearchEditorActionListener, end in search() followed by hiding
 * the keyboard. The left action clears the room and tag choices.
 */
package cn.dravato.fang.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RangeSeekbar;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of these views holds its own choice in isSelected; no other field records it.
     */
    View room1;
    View room2;
    View room3;
    View room4;
    View tagSchool;
    View tagSubway;
    View tagFreeTax;
    View tagHardcover;
    View tagUrgentSale;

    TextView minPriceText;
    TextView maxPriceText;
    /**
     * 0 means no lower price limit; SearchRangeListener also writes 0 when the left end is at 0.
     */
    int minPriceValue;
    int maxPriceValue = 1000; // an untouched bar's right end: no upper limit

    RangeSeekbar seekbar;

    EditText keyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_bar)).setText(R.string.search);

        room1 = findViewById(R.id.room1);
        room1.setOnClickListener(this);
        room2 = findViewById(R.id.room2);
        room2.setOnClickListener(this);
        room3 = findViewById(R.id.room3);
        room3.setOnClickListener(this);
        room4 = findViewById(R.id.room4);
        room4.setOnClickListener(this);

        tagSchool = findViewById(R.id.tag_school);
        tagSchool.setOnClickListener(this);
        tagSubway = findViewById(R.id.tag_sublway);
        tagSubway.setOnClickListener(this);
        tagFreeTax = findViewById(R.id.tag_freetax);
        tagFreeTax.setOnClickListener(this);
        tagHardcover = findViewById(R.id.tag_hardcover);
        tagHardcover.setOnClickListener(this);
        tagUrgentSale = findViewById(R.id.tag_urgent_sale);
        tagUrgentSale.setOnClickListener(this);

        minPriceText = (TextView) findViewById(R.id.min_price);
        maxPriceText = (TextView) findViewById(R.id.max_price);
        seekbar = (RangeSeekbar) findViewById(R.id.seekbar);
        // The listener writes the two price fields here and updates both price labels.
        seekbar.setOnRangeListener(new SearchRangeListener(this));

        keyEdit = (EditText) findViewById(R.id.key_edit);
        // The keyboard's search key runs the same search as the right action.
        keyEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        TextView actionText = (TextView) findViewById(R.id.action_right);
        actionText.setOnClickListener(this);
        actionText.setText(R.string.action_search);
        findViewById(R.id.action_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.room1 == id || R.id.room2 == id || R.id.room3 == id
                || R.id.room4 == id) {
            // Each tap flips the selection, so choosing a room again deselects it.
            v.setSelected(!v.isSelected());
        } else if (R.id.tag_school == id || R.id.tag_sublway == id || R.id.tag_freetax == id
                || R.id.tag_hardcover == id || R.id.tag_urgent_sale == id) {
            v.setSelected(!v.isSelected());
        } else if (R.id.action_left == id) {
            room1.setSelected(false);
            room2.setSelected(false);
            room3.setSelected(false);
            room4.setSelected(false);

            tagSchool.setSelected(false);
            tagSubway.setSelected(false);
            tagFreeTax.setSelected(false);
            tagHardcover.setSelected(false);
            tagUrgentSale.setSelected(false);
        } else if (R.id.action_right == id) {
            search(keyEdit.getText().toString());
            hideKeyboard();
        }
    }

    // Collects the selected rooms and tags as comma-separated ids and opens the result list
    final void search(String key) {
        // Each selected room adds its number and a comma, e.g. rooms 1 and 3 give "1,3," before
        // the trim below.
        StringBuffer roomIds =new StringBuffer();
        if(room1.isSelected()){
            roomIds.append("1,");
        }
        if(room2.isSelected()){
            roomIds.append("2,");
        }
        if(room3.isSelected()){
            roomIds.append("3,");
        }
        if(room4.isSelected()){
            roomIds.append("4,");
        }

        // Removes the trailing comma; with nothing selected the string stays empty and goes out as
        // "".
        if(roomIds.length()>0){
            roomIds.deleteCharAt(roomIds.length()-1);
        }
        // Tags are appended in the order school 5, subway 9, free tax 13, hardcover 10, urgent
        // sale 4, so school and urgent sale give "5,4".
        StringBuffer tagIds =new StringBuffer();
        if(tagSchool.isSelected()){
            tagIds.append("5,");
        }
        if(tagSubway.isSelected()){
            tagIds.append("9,");
        }
        if(tagFreeTax.isSelected()){
            tagIds.append("13,");
        }
        if(tagHardcover.isSelected()){
            tagIds.append("10,");
        }
        if(tagUrgentSale.isSelected()){
            tagIds.append("4,");
        }
        if(tagIds.length()>0){
            tagIds.deleteCharAt(tagIds.length()-1);
        }
        // The max price is passed before the min, matching the high and low parameters of start.
        SearchResultActivity.start(activity,key,roomIds.toString(),String.valueOf(maxPriceValue),String.valueOf(minPriceValue),tagIds.toString());
    }
}
