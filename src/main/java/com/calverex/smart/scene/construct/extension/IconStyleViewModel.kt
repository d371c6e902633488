/*
 * Fetches an icon style through two use cases and turns it into selectable palette and icon lists,
 * exposed as read-only StateFlows. The two-argument loadIconStyle fills both lists and preselects
 * a given or random color and icon. The update functions emit a rewritten copy of a list with the
 * tapped entry flipped. Failures are sent once through a conflated channel. Until a load succeeds
 * the lists are empty, so an update only emits an empty list.
 */
package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class IconStyleViewModel @Inject constructor(
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase
) : ViewModel() {

    /**
     * Conflated, so only the latest unread failure is kept and trySend never suspends;
     * receiveAsFlow hands each value to a single collector, which makes it a one-shot event.
     */
    private val _loadFailed = Channel<Boolean>(Channel.CONFLATED)
    val loadFailed: Flow<Boolean> = _loadFailed.receiveAsFlow()

    private val _sceneStyle = MutableStateFlow<SceneStyle?>(null)
    val sceneStyle: StateFlow<SceneStyle?> = _sceneStyle

    private val _paletteData = MutableStateFlow<List<PaletteData>>(emptyList())
    val paletteData: StateFlow<List<PaletteData>> = _paletteData

    private val _iconData = MutableStateFlow<List<IconData>>(emptyList())
    val iconData: StateFlow<List<IconData>> = _iconData

    /**
     * False whenever the initial value is null, otherwise plain string equality, e.g. ("a", "a")
     * is true and (null, "a") is false.
     */
    private val checkColor: (String?, String) -> Boolean = { initColor, color ->
        initColor?.let { it == color } ?: false
    }
    private val checkIcon: (String?, String) -> Boolean = { initIcon, icon ->
        initIcon?.let { it == icon } ?: false
    }

    /**
     * Returns as soon as the coroutine is launched, without waiting for the result; generation
     * always runs before loading and its own result is ignored.
     */
    suspend fun loadIconStyle() {
        viewModelScope.launch {
            generateIconStyleUseCase(Unit)
            val result = loadIconStyleUseCase(Unit)
            if (!result.succeeded) {
                _loadFailed.trySend(true)
            } else {
                _sceneStyle.emit(result.data)
            }
        }
    }

    /**
     * Clears every checked entry and checks the one at checkPos only if it was unchecked, so
     * tapping the selected item deselects it. E.g. [true,false,false] with 2 gives
     * [false,false,true], with 0 gives all false, and an out-of-range position just clears all.
     */
    fun updateIconData(checkPos: Int) {
        viewModelScope.launch {
            val iconDataCopy = _iconData.value.toMutableList()
            iconDataCopy.forEachIndexed { index, iconData ->
                when (iconData.checked) {
                    true -> iconDataCopy[index] = iconData.copy(checked = false)
                    else -> {
                        if (index == checkPos) {
                            iconDataCopy[index] = iconData.copy(checked = true)
                        }
                    }
                }
            }
            _iconData.emit(iconDataCopy)
        }
    }

    /**
     * Same toggle rule as updateIconData, applied to the palette list.
     */
    fun updatePaletteData(checkPos: Int) {
        viewModelScope.launch {
            val paletteDataCopy = _paletteData.value.toMutableList()
            paletteDataCopy.forEachIndexed { index, paletteData ->
                when (paletteData.checked) {
                    true -> paletteDataCopy[index] = paletteData.copy(checked = false)
                    else -> {
                        if (index == checkPos) {
                            paletteDataCopy[index] = paletteData.copy(checked = true)
                        }
                    }
                }
            }
            _paletteData.emit(paletteDataCopy)
        }
    }

    fun loadIconStyle(initColor: String?, initIcon: String?) {
        viewModelScope.launch {
            generateIconStyleUseCase(Unit)
            val result = loadIconStyleUseCase(Unit)
            if (!result.succeeded) {
                _loadFailed.trySend(true)
                return@launch
            }

            // A caller-supplied color wins; otherwise a uniformly random entry of coverColors is
            // used, or null when that list is absent or empty.
            val color = initColor ?: run {
                result.data?.coverColors?.takeIf { it.isNotEmpty() }?.let { colorArray ->
                    val index = SecureRandom().nextInt(colorArray.size)
                    colorArray[index]
                }
            }

            // Prefer the "label.png" icon, otherwise pick a random one
            val icon = initIcon ?: run {
                // Null when the list is absent or empty; a random pick may also land on a null
                // entry, and then no icon ends up checked.
                result.data?.coverIconList?.takeIf { it.isNotEmpty() }?.let { iconArray ->
                    iconArray.find { it?.endsWith("label.png") == true }
                        ?: SecureRandom().nextInt(iconArray.size).let { iconArray[it] }
                }
            }

            // Null entries are dropped and every entry equal to the chosen color is checked, e.g.
            // ["a", null, "b"] with "b" gives a unchecked and b checked.
            val palettes = result.data?.coverColors?.mapNotNull { s ->
                s?.let {
                    PaletteData(
                        checked = checkColor(color, it),
                        color = it
                    )
                }
            } ?: emptyList()
            _paletteData.emit(palettes)

            val icons = result.data?.coverIconList?.mapNotNull { s ->
                s?.let {
                    IconData(
                        checked = checkIcon(icon, it),
                        imageUri = it
                    )
                }
            } ?: emptyList()
            _iconData.emit(icons)
        }
    }
}
