/*
 * Builds the cell views of a schedule table, one call per row and column. The column index selects
 * a header key from the list given at construction, and that key looks up both the cell text in
 * the row's data and an optional attribute property. A cell with a property is drawn by its type
 * as a team logo, a team name link or an icon link, and the links open WebViewActivity with "Url"
 * and "Title" extras. A cell without a property is shown as plain text.
 */
package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.model.svf.schedule.AttributeProperty;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleTableDataAdapter extends TableDataAdapter<ScheduleRow> {

    private Context mContext;
    private static final int TEXT_SIZE = 11;
    /**
     * Column keys in column order: column i uses key i, so the list must be at least as long as
     * the table has columns.
     */
    private List<String> mHeaderKeys;

    public ScheduleTableDataAdapter(Context context, List<ScheduleRow> data,
                                    List<String> headerKeys) {
        super(context, data);
        mHeaderKeys = headerKeys;
        mContext = context;
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {

        ScheduleRow scheduleRow = getRowData(rowIndex);

        View cellView = null;
        // Empty text is used when the row is missing or its key is null; rowData.get can still
        // give null when the key is absent from the row.
        String cellData = "";
        String headerKey = null;
        AttributeProperty attributeProperty = null;
        LinkedHashMap<String, String> rowData = null;

        if (scheduleRow != null) {
            rowData = scheduleRow.getRowData();
            headerKey = mHeaderKeys.get(columnIndex);
            if (headerKey != null)
                cellData = rowData.get(headerKey);
        }

        if (headerKey != null) {
            Map<String, AttributeProperty> propertyMap = scheduleRow.getPropertyMap();
            if (propertyMap != null && propertyMap.containsKey(headerKey))
                attributeProperty = propertyMap.get(headerKey);
        }

        // When a property exists its type decides the view; TEAM_LINK takes the team name from the
        // row's text for the same key, and GAME_LINK and LINK render the same icon button.
        if (attributeProperty != null) {

            switch (attributeProperty.getAttributeType()) {

                case TEAM_LOGO:
                    cellView = renderTeamLogo(attributeProperty.getTeamLinkLogo());
                    break;
                case GAME_LINK:
                    cellView = renderLinkButton(parentView, attributeProperty.getLink());
                    break;
                case TEAM_LINK:
                    cellView = renderTeamLink(attributeProperty.getTeamLink(), rowData.get(headerKey));
                    break;
                case LINK:
                    cellView = renderLinkButton(parentView, attributeProperty.getLink());
                    break;
                default:
                    break;
            }
        }
        else {
            cellView = renderString(cellData);
        }

        return cellView;
    }

    private View renderTeamLink(final String teamLink, final String teamName) {

        TextView textView = new TextView(getContext());

        textView.setText(teamName);
        // Width and padding are raw pixels, not dp, while setTextSize(11) is read as sp.
        textView.setMinWidth(100);
        textView.setTextColor(getResources().getColor(R.color.primary_dark));
        textView.setPadding(8, 4, 8, 4);
        textView.setTextSize(TEXT_SIZE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the team's page with the shown team name as the screen title.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("Url", teamLink);
                intent.putExtra("Title", teamName);
                mContext.startActivity(intent);
            }
        });

        return textView;
    }

    private View renderLinkButton(ViewGroup parentView, final String url) {

        View linkButton;

        // Inflated with the parent for its layout params but not attached to it; the view is
        // returned for the caller to place.
        linkButton = getLayoutInflater().inflate(R.layout.table_cell_image, parentView, false);
        ImageView gameLinkButton = (ImageView)linkButton.findViewById(R.id.imageView);
        gameLinkButton.setImageResource(R.drawable.ic_assessment_white_48dp);
        gameLinkButton.setMinimumWidth(100);
        // MULTIPLY scales each pixel's colour by medium_gray, so the white parts of the icon take
        // that gray.
        gameLinkButton.setColorFilter(getResources().getColor(R.color.medium_gray),
                PorterDuff.Mode.MULTIPLY);
        gameLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, WebViewActivity.class);
                Bundle args = new Bundle();
                args.putString("Url", url);
                // The title is always the fixed game-details string, not the cell's text.
                args.putString("Title", getResources().getString(R.string.gameDetails));
                intent.putExtras(args);

                mContext.startActivity(intent);
            }
        });

        return linkButton;
    }

    private View renderTeamLogo(String teamLinkLogo) {

        ImageView logo = new ImageView(getContext());
        // Picasso loads the image in the background and scales it to 120 by 60 pixels; the empty
        // ImageView is returned at once and filled when the load finishes.
        Picasso.with(getContext())
                .load(teamLinkLogo)
                .resize(120, 60)
                .into(logo);

        return logo;
    }

    private View renderString(String value) {

        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setMinWidth(100);
        // The tall 60-pixel vertical padding sets the row height for plain text cells.
        textView.setPadding(16, 60, 16, 60);
        textView.setTextSize(TEXT_SIZE);

        return textView;
    }

}
