/*
 * Shows companies in a RecyclerView as cards, each with a name and a Glide-loaded image. The image
 * URL is the base address followed by the company code and ".jpg". Tapping a card passes that
 * company's name and code to the listener given at construction.
 */
package app.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.Company;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    private List<Company> companies;
    private OnCompanyClickListener companyClickListener;

    /**
     * Shared by every instance. Image file names come from company codes, so code 12 loads 12.jpg
     * under this base.
     */
    private static String companyPicBaseUrl = "https://media.shop.example/company_pic/";

    public CompanyAdapter(List<Company> companies, OnCompanyClickListener companyClickListener) {
        this.companies = companies;
        this.companyClickListener = companyClickListener;
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView titleText;
        ImageView imageView;

        public CompanyViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            titleText = itemView.findViewById(R.id.group_details_list_item_textView);
            imageView = itemView.findViewById(R.id.group_details_list_item_imageView);
        }
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_details_list_item, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        // The click handler is set again on each bind, because ViewHolders are recycled and would
        // otherwise keep the previous company's position.
        holder.itemView.setOnClickListener((View v) -> onCompanyItemClick(position, v));
        holder.titleText.setText(companies.get(position).getCompanyName());
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so
        // scrolling back avoids another download.
        Glide.with(holder.imageView.getContext())
                .load(companyPicBaseUrl + companies.get(position).getCompanyCode() + ".jpg")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.imageView);
    }

    private void onCompanyItemClick(int position, View v) {
        // Looks up the entry at the captured position, so the list must still hold that index when
        // the tap happens.
        companyClickListener.onCompanySelected(companies.get(position).getCompanyName(),
                companies.get(position).getCompanyCode());
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public interface OnCompanyClickListener {
        void onCompanySelected(String companyName, String companyCode);
    }
}
