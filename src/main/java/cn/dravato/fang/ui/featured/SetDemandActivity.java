/*
 * Lets the user pick districts, room counts, feature tags and a price range, and submits them as a
 * house demand. Districts load in the background through DistrictLoader and DistrictCallback into
 * the shared districts list. Rooms and tags are plain views whose selected state is the user's
 * choice. Saved choices come back from preferences: rooms and feature ids here, region ids in
 * DistrictCallback once the districts arrive. Submit builds comma-separated id strings and sends
 * them through SubmitTask, and SubmitCallback saves them and closes the screen on success.
 */
package cn.dravato.fang.ui.featured;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.District;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RangeSeekbar;
import cn.dravato.fang.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class SetDemandActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView directList;
    DistrictAdapter adapter;

    TextView minPrice, maxPrice;

    RangeSeekbar priceSeekbar;

    /**
     * minPriceValue starts at 0 and maxPriceValue at 1000, the same values PriceRangeListener uses
     * for no limit.
     */
    int minPriceValue, maxPriceValue = 1000;

    /**
     * Filled by DistrictCallback; DistrictAdapter holds this same list and writes each select flag
     * into it.
     */
    ArrayList<District> districts = new ArrayList<>();

    /**
     * Index i is saved and sent as the number i+1.
     */
    View[] roomViews = new View[4];

    View schoolTag, subwayTag, freetaxTag, hardcoverTag, urgentSaleTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);

        // Toolbar
        View v = findViewById(R.id.key_edit);
        v.setVisibility(View.GONE);
        v = findViewById(R.id.title_left_bar);
        v.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_middle_bar);
        tv.setText(R.string.demand);

        findViewById(R.id.direct_ll).setVisibility(View.VISIBLE);
        directList = (RecyclerView) findViewById(R.id.direct_list);
        directList.setVisibility(View.VISIBLE);
        // Four columns; this layout manager sizes the grid from one measured item per row.
        SizedGridLayoutManager layoutManager = new SizedGridLayoutManager(this, 4);
        directList.setLayoutManager(layoutManager);
        adapter = new DistrictAdapter(districts);
        directList.setAdapter(adapter);

        // Region selection is not restored here; DistrictCallback does it once the district data
        // has arrived.
        loadDistricts();

        // rooms
        roomViews[0] = findViewById(R.id.room1);
        roomViews[1] = findViewById(R.id.room2);
        roomViews[2] = findViewById(R.id.room3);
        roomViews[3] = findViewById(R.id.room4);
        for (View room : roomViews) {
            room.setOnClickListener(this);
        }
        // tags
        schoolTag = findViewById(R.id.tag_school);
        schoolTag.setOnClickListener(this);
        subwayTag = findViewById(R.id.tag_sublway);
        subwayTag.setOnClickListener(this);
        freetaxTag = findViewById(R.id.tag_freetax);
        freetaxTag.setOnClickListener(this);
        hardcoverTag = findViewById(R.id.tag_hardcover);
        hardcoverTag.setOnClickListener(this);
        urgentSaleTag = findViewById(R.id.tag_urgent_sale);
        urgentSaleTag.setOnClickListener(this);

        // price
        minPrice = (TextView) findViewById(R.id.min_price);
        maxPrice = (TextView) findViewById(R.id.max_price);
        priceSeekbar = (RangeSeekbar) findViewById(R.id.seekbar);
        priceSeekbar.setOnRangeListener(new PriceRangeListener(this));

        findViewById(R.id.action_right).setOnClickListener(this);
        findViewById(R.id.action_left).setOnClickListener(this);

        // Parse failures are swallowed, so a bad saved value leaves that choice unselected.
        // Example: "2,4" selects roomViews[1] and roomViews[3], while "0" or "x" gives an index
        // below 0 and is skipped.
        try {
            String optionalRooms = PrefsUtil.getString(App.instance, "rooms");
            if (optionalRooms != null) {
                String[] rooms = optionalRooms.split(",");
                for (String room : rooms) {
                    int index = -1;
                    try {
                        // rooms are saved as 1-based numbers
                        index = Integer.valueOf(room) - 1;
                    } catch (Exception e) {
                    }
                    // The bounds check keeps out-of-range numbers such as 5 from indexing past the
                    // four room views.
                    if (index >= 0 && index < 4) {
                        roomViews[index].setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // These are the same codes onClick writes for each tag; any code the switch does not
            // list is ignored.
            String optionalFeatures = PrefsUtil.getString(App.instance, "featureIds");
            if (optionalFeatures != null) {
                String[] features = optionalFeatures.split(",");
                for (String feature : features) {
                    switch (feature) {
                        case "5":
                            schoolTag.setSelected(true);
                            break;
                        case "9":
                            subwayTag.setSelected(true);
                            break;
                        case "13":
                            freetaxTag.setSelected(true);
                            break;
                        case "10":
                            hardcoverTag.setSelected(true);
                            break;
                        case "4":
                            urgentSaleTag.setSelected(true);
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void loadDistricts() {
        TaskRunner<Result<List<District>>> t = new TaskRunner<>(activity);
        t.execute(new DistrictLoader(this), new DistrictCallback(this), R.string.http_connecting);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.room1 == id || R.id.room2 == id || R.id.room3 == id || R.id.room4 == id) {
            // Rooms and tags only toggle here; their selected state is read back when the demand
            // is submitted.
            v.setSelected(!v.isSelected());
        } else if (R.id.tag_school == id || R.id.tag_sublway == id || R.id.tag_freetax == id || R.id.tag_hardcover == id
                || R.id.tag_urgent_sale == id) {
            v.setSelected(!v.isSelected());
        } else if (R.id.action_left == id) {
            // action_left clears rooms and tags only; district selection and the price range stay
            // as they are.
            for (View room : roomViews)
                room.setSelected(false);
            schoolTag.setSelected(false);
            subwayTag.setSelected(false);
            freetaxTag.setSelected(false);
            hardcoverTag.setSelected(false);
            urgentSaleTag.setSelected(false);
        } else if (R.id.action_right == id) {
            // Selecting rooms 1 and 3 gives "1,3" once the trailing comma is removed below;
            // selecting none gives "".
            StringBuffer rooms = new StringBuffer();
            for (int i = 0; i < 4; i++) {
                if (roomViews[i].isSelected()) {
                    rooms.append(i + 1).append(",");
                }
            }
            if (rooms.length() > 0) {
                rooms.deleteCharAt(rooms.length() - 1);
            }

            // Tags are appended in a fixed order, so picking hardcover and then school still gives
            // "5,10".
            StringBuffer features = new StringBuffer();
            if (schoolTag.isSelected()) {
                features.append("5,");
            }
            if (subwayTag.isSelected()) {
                features.append("9,");
            }
            if (freetaxTag.isSelected()) {
                features.append("13,");
            }
            if (hardcoverTag.isSelected()) {
                features.append("10,");
            }
            if (urgentSaleTag.isSelected()) {
                features.append("4,");
            }
            if (features.length() > 0) {
                features.deleteCharAt(features.length() - 1);
            }

            StringBuffer regions = new StringBuffer();
            // Region ids come from the District select flags set by DistrictAdapter, not from any
            // view.
            for (District d : districts) {
                if (d.select) {
                    regions.append(d.id).append(",");
                }
            }
            if (regions.length() > 0) {
                regions.deleteCharAt(regions.length() - 1);
            }
            // Prices are sent as they stand; an untouched seekbar keeps both ends at "no limit".
            submitDemand(regions.toString(), rooms.toString(), String.valueOf(maxPriceValue), String.valueOf(minPriceValue),
                    features.toString());
        }
    }

    private void submitDemand(String regions, String rooms, String maxPrice, String minPrice, String features) {
        // The same strings go to both the task and the callback, so the values saved on success
        // are exactly the ones sent.
        TaskRunner<Result<Integer>> t = new TaskRunner<>(activity);
        t.execute(new SubmitTask(this, regions, rooms, maxPrice, minPrice, features), new SubmitCallback(this, regions, rooms,
                maxPrice, minPrice, features), R.string.http_connecting);
    }

    /**
     * Only the region, room and feature strings are written, under the same keys that onCreate and
     * DistrictCallback read back.
     */
    final void saveDemand(String regions, String rooms, String maxPrice, String minPrice, String features) {
        PrefsUtil.putValue(App.instance, "regionIds", regions);
        PrefsUtil.putValue(App.instance, "rooms", rooms);
        PrefsUtil.putValue(App.instance, "featureIds", features);
    }
}
