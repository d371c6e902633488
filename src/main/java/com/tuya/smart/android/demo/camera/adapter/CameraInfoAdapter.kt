/*
 * Binds a fixed list of label/value pairs into two-text rows through view binding. The row count
 * and contents come straight from the list given at construction.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.demo.camera.databinding.RecyclerCameraInfoBinding

class CameraInfoAdapter(private val data: List<CameraInfoItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: RecyclerCameraInfoBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ViewHolder(RecyclerCameraInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder type. firstText
     * receives the label and secondText the value.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ViewHolder).binding.let { binding ->
            val item = data[position]
            binding.firstText.text = item.label
            binding.secondText.text = item.value
        }
    }

    override fun getItemCount(): Int = data.size
}
