/*
 * Backs an upload's picture grid. Items bind from list, and the extra trailing cell sits at index
 * list.size, which isAdd detects. Tapping that cell calls the add listener, and tapping a picture
 * calls the optional item listener. Each delete button removes its item from the list and redraws
 * the grid. When a caller passes a mutable list to setList, that same list is kept, so removals
 * also show in the caller's list.
 */
package com.welrovel.lanqingandroid.picturehelp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.welrovel.lanqingandroid.R

/**
 * The chosen pictures or video of an upload, each with a delete button, and an "add" cell after
 * them while fewer than selectMax are chosen.
 */
class GridImageAdapter(context: Context, private val mOnAddPicClickListener: onAddPicClickListener) :
    RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {
    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    private val inflater = LayoutInflater.from(context)
    var list: MutableList<LocalMedia> = ArrayList()
    var selectMax = 9
    private var mItemClickListener: OnItemClickListener? = null

    @JvmName("setMediaList")
    fun setList(list: List<LocalMedia>) {
        this.list = list as? MutableList<LocalMedia> ?: ArrayList(list)
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        mItemClickListener = l
    }

    private fun isAdd(position: Int) = position == list.size

    /**
     * With selectMax 9, three chosen items give four cells. Nine chosen give nine cells and no add
     * cell.
     */
    override fun getItemCount() = if (list.size < selectMax) list.size + 1 else list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isAdd(position)) {
            holder.mImg.setImageResource(R.drawable.placeholder)
            holder.mImg.setOnClickListener { mOnAddPicClickListener.onAddPicClick() }
            // The add cell shows no delete button; INVISIBLE keeps its space, so the cell keeps
            // the same layout as a picture cell.
            holder.mDel.visibility = View.INVISIBLE
            return
        }
        val media = list[position]
        // Loads the Android Q copy path when there is one, and otherwise the original path.
        Glide.with(holder.itemView.context).load(media.androidQToPath ?: media.path).centerCrop().into(holder.mImg)
        holder.mDel.visibility = View.VISIBLE
        holder.mDel.setOnClickListener {
            // The position is read at click time, since earlier deletions shift the items after
            // this bind.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION && index < list.size) {
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
        holder.mImg.setOnClickListener { mItemClickListener?.onItemClick(holder.adapterPosition, it) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mImg: ImageView = view.findViewById(R.id.fiv)
        val mDel: ImageView = view.findViewById(R.id.iv_del)
    }
}
