/*
 * Gives the notification sheet the logged entries as state and passes read marks on to the
 * repository, launching each write in viewModelScope. No local copy is changed, so the shown list
 * changes only when getAll() emits again.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.domain.model.NotificationLogEntry
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The logged notifications behind the bell, newest first. */
@HiltViewModel
class NotificationCenterViewModel @Inject constructor(
    private val repository: NotificationLogRepository
) : ViewModel() {

    /**
     * The list starts empty. The upstream stays collected for 5 seconds after the last collector
     * leaves, so reopening the sheet quickly or rotating the device does not restart it.
     */
    val entries: StateFlow<List<NotificationLogEntry>> = repository.getAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun markRead(id: Long) {
        viewModelScope.launch { repository.markRead(id) }
    }

    fun markAllRead() {
        viewModelScope.launch { repository.markAllRead() }
    }
}
