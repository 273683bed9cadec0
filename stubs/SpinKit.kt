// Stand-in for SpinKit (com.github.ybq.android.spinkit), which is not served: a plain progress bar.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
