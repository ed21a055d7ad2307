/*
 * Drives an AI budgeting chat screen. It holds one observable UI state and sends each question,
 * optionally with a photo, to the assistant use case along with the current month's summary and
 * the earlier chat, then reveals the reply gradually. The API key and chosen model are stored in
 * the assistant repository, and the state only mirrors them; the model list is fetched whenever a
 * key is present. A language-preference collector re-reads the greeting and quick prompts from
 * resources. prepareReport is a separate suspend entry point that returns the monthly summary plus
 * optional advice.
 */
package com.obvevio.bajeti.presentation.assistant

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.model.ChatMessage
import com.obvevio.bajeti.domain.repository.AssistantRepository
import com.obvevio.bajeti.domain.usecase.ai.AskBajetiAssistantUseCase
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update

@HiltViewModel
class AssistantViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val assistantRepository: AssistantRepository,
    private val buildMonthlySummary: BuildMonthlySummaryUseCase,
    private val askAssistant: AskBajetiAssistantUseCase,
    private val dateProvider: DateProvider,
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {

    /**
     * Index 0 of messages is always the greeting, because messages are only ever appended after
     * it; refreshLocalizedText and the history slicing in send both rely on this.
     */
    private val _state = MutableStateFlow(
        AssistantUiState(
            hasKey = assistantRepository.hasApiKey(),
            messages = listOf(UiMessage(false, context.getString(R.string.assistant_greeting))),
            quickPrompts = listOf(
                context.getString(R.string.assistant_prompt_top_category),
                context.getString(R.string.assistant_prompt_save_more),
                context.getString(R.string.assistant_prompt_summary),
                context.getString(R.string.assistant_prompt_reduce_spending)
            ),
            selectedModel = assistantRepository.getModel()
        )
    )
    val state: StateFlow<AssistantUiState> = _state.asStateFlow()

    init {
        // Without a key, the model list is not requested until saveConfig stores one.
        if (_state.value.hasKey) {
            loadModels()
        }
        // Skip the current language and re-localize only on later changes
        viewModelScope.launch {
            userPreferencesRepository.language
                .drop(1)
                .distinctUntilChanged()
                .collect {
                    refreshLocalizedText()
                }
        }
    }

    private fun refreshLocalizedText() {
        val greeting = context.getString(R.string.assistant_greeting)
        val quickPrompts = listOf(
            context.getString(R.string.assistant_prompt_top_category),
            context.getString(R.string.assistant_prompt_save_more),
            context.getString(R.string.assistant_prompt_summary),
            context.getString(R.string.assistant_prompt_reduce_spending)
        )
        // Only the greeting slot is rewritten, so questions and replies keep their text; the empty
        // branch guards the write to index 0.
        _state.update { current ->
            val messages = if (current.messages.isEmpty()) {
                listOf(UiMessage(false, greeting))
            } else {
                current.messages.toMutableList().apply { this[0] = UiMessage(false, greeting) }
            }
            current.copy(messages = messages, quickPrompts = quickPrompts)
        }
    }

    /**
     * The loading flag is set for the whole call. On failure only the flag is cleared, so
     * availableModels keeps any list from an earlier successful fetch.
     */
    private fun loadModels() {
        viewModelScope.launch {
            _state.update { it.copy(isModelsLoading = true) }
            val result = assistantRepository.getModels()
            if (result.isSuccess) {
                _state.update { it.copy(availableModels = result.getOrThrow(), isModelsLoading = false) }
            } else {
                _state.update { it.copy(isModelsLoading = false) }
            }
        }
    }

    /**
     * hasKey is read back from the repository after saving rather than assumed true, so the state
     * follows whatever the repository reports for the stored key.
     */
    fun saveConfig(key: String) {
        assistantRepository.saveApiKey(key)
        val hasKey = assistantRepository.hasApiKey()
        _state.update { it.copy(hasKey = hasKey) }
        if (hasKey) loadModels()
    }

    fun selectModel(modelCode: String) {
        assistantRepository.saveModel(modelCode)
        // Picking a model also resets the search text, so the next search starts empty.
        _state.update { it.copy(selectedModel = modelCode, modelSearchQuery = "") }
    }

    fun setModelSearchQuery(query: String) {
        _state.update { it.copy(modelSearchQuery = query) }
    }

    fun getModel(): String = assistantRepository.getModel()

    fun clearApiKey() {
        assistantRepository.clearApiKey()
        _state.update { it.copy(hasKey = false) }
    }

    fun currentMonthLabel(): String = dateProvider.monthLabel(dateProvider.currentMonthId())

    fun send(question: String, imageUri: Uri? = null) {
        val clean = question.trim()
        // A send is ignored when there is neither text nor an image, or while an earlier question
        // is still waiting for its answer.
        if ((clean.isBlank() && imageUri == null) || _state.value.isSending) return
        _state.update { it.copy(messages = it.messages + UiMessage(true, clean, imageUri), isSending = true) }
        viewModelScope.launch {
            // An unreadable or failed image becomes null here, so the question is still sent, just
            // without the picture.
            val imageDataUri = imageUri?.let { encodeImageForUpload(it) }

            val monthId = dateProvider.currentMonthId()
            val current = buildMonthlySummary(monthId)
            // History without the greeting and without the question just added
            val history = _state.value.messages.dropLast(1).drop(1).map {
                ChatMessage(if (it.fromUser) ChatMessage.ROLE_USER else ChatMessage.ROLE_ASSISTANT, it.text)
            }
            // An image-only send asks a default prompt from resources, while the user's bubble
            // keeps its empty text.
            val question = clean.ifBlank { context.getString(R.string.assistant_image_default_prompt) }
            val outcome = askAssistant(question, history, current, imageDataUri)
            // A failed request is shown as an ordinary reply, using its exception message or a
            // resource fallback when that message is null.
            val response = outcome.getOrElse { it.message ?: context.getString(R.string.assistant_error_fallback) }
            // isSending is cleared here, before the reveal, so a new question can be sent while
            // this reply is still being typed out.
            _state.update { it.copy(messages = it.messages + UiMessage(false, ""), isSending = false) }
            // A question sent during the reveal comes after the placeholder, so its index is kept.
            val replyIndex = _state.value.messages.lastIndex
            // Reveal the reply word by word
            val words = response.split(" ")
            var accumulated = ""
            for (word in words) {
                delay(30)
                accumulated = if (accumulated.isEmpty()) word else "$accumulated $word"
                _state.update { state ->
                    val msgs = state.messages.toMutableList()
                    if (replyIndex in msgs.indices) {
                        // This overwrites the placeholder added above, wherever later messages
                        // have left it.
                        msgs[replyIndex] = UiMessage(false, accumulated)
                    }
                    state.copy(messages = msgs)
                }
            }
        }
    }

    private suspend fun encodeImageForUpload(uri: Uri): String? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val inputStream = context.contentResolver.openInputStream(uri) ?: return@runCatching null
                val original = inputStream.use { BitmapFactory.decodeStream(it) } ?: return@runCatching null
                // The longer side is capped at 1280 px and small images are never enlarged. A
                // 4000x3000 photo gets scale 0.32 and becomes 1280x960, while an 800x600 one gets
                // min(1, 1.6) = 1 and is kept as is.
                val maxDimension = 1280
                val scale = minOf(
                    1f,
                    maxDimension.toFloat() / maxOf(original.width, original.height)
                )
                val bitmap = if (scale < 1f) {
                    Bitmap.createScaledBitmap(
                        original,
                        (original.width * scale).toInt().coerceAtLeast(1),
                        (original.height * scale).toInt().coerceAtLeast(1),
                        true
                    )
                } else {
                    original
                }
                val output = ByteArrayOutputStream()
                // The image is always re-encoded as JPEG at quality 80 to match the MIME type in
                // the data URI. NO_WRAP keeps the Base64 text on a single line.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
                val base64 = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
                "data:image/jpeg;base64,$base64"
            }.getOrNull()
        }
    }

    /**
     * The summary is always returned. Advice is null when no key is stored or the assistant call
     * fails. Unlike send, it passes no history and no image, and asks a fixed question.
     */
    suspend fun prepareReport(): Pair<AssistantMonthlySummary, String?> {
        val monthId = dateProvider.currentMonthId()
        val summary = buildMonthlySummary(monthId)
        val advice = if (assistantRepository.hasApiKey()) {
            askAssistant(
                "Nipe aya moja fupi ya ushauri wa kuokoa na kupanga bajeti kutokana na takwimu zangu.",
                emptyList(),
                summary
            ).getOrNull()
        } else null
        return summary to advice
    }
}
