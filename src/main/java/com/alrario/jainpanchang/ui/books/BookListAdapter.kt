/*
 * Shows one thumbnail per book in a RecyclerView and opens the book's PDF link in whatever app
 * handles a view intent when that thumbnail is tapped. Rows are inflated from row_book, thumbnails
 * load through the shared ImageLoader singleton, and both the image and the link are read from the
 * list by position.
 */
package com.alrario.jainpanchang.ui.books

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alrario.jainpanchang.R
import com.alrario.jainpanchang.model.BookData
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class BookListAdapter(val context: Context?, private var bookArrayList: ArrayList<BookData>?) :
    RecyclerView.Adapter<BookListViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_book, parent, false)

        return BookListViewHolder(view)
    }

    /**
     * Counts the books in the given list, which is expected to be non-null here.
     */
    override fun getItemCount(): Int {
        return bookArrayList?.size!!

    }

    override fun onBindViewHolder(holder: BookListViewHolder, position: Int) {
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(
            bookArrayList?.get(position)?.thumbnailUrl,
            holder.ivMonthFront
        )

        holder.ivMonthFront.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                val uri = Uri.parse(bookArrayList?.get(position)?.pdfUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Without a Context no activity can be started, so the tap is ignored.
                if (context != null) {
                    context.startActivity(intent)
                }
            }

        })
    }
}
