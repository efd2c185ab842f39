package app.network

/**
 * Suspends only as long as j0 does, and returns nothing.
 */
internal suspend fun WaitForResultCoroutine(viewModel: s3.m_2) {
    viewModel.j0()
}
