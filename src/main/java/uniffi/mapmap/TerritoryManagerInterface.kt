package uniffi.mapmap

/**
 * 切片生命周期：枚举/注册/移除/选活动。
 */
@Suppress("INAPPLICABLE_JVM_NAME")
interface TerritoryManagerInterface {
    
    /**
     * 枚举已安装切片
     */
    fun `list`(): List<TerritoryInfo>
    
    /**
     * 安装切片包（.snpkg 文件路径）
     */
    fun `installSnpkg`(`archivePath`: kotlin.String): TerritoryInfo
    
    /**
     * 安装已解开到目录的切片
     */
    fun `installDir`(`packageDir`: kotlin.String): TerritoryInfo
    
    /**
     * 移除切片
     */
    fun `remove`(`territoryId`: kotlin.String)
    
    /**
     * 绑定某切片为活动地图
     */
    fun `setActive`(`territoryId`: kotlin.String)
    
    /**
     * 当前活动切片 id
     */
    fun `active`(): kotlin.String?
    
    /**
     * 指定切片在给定主题下的 style
     */
    fun `territoryStyle`(`territoryId`: kotlin.String, `theme`: StyleTheme): kotlin.String
    
    /**
     * 指定切片的图层文件路径
     */
    fun `layerPath`(`territoryId`: kotlin.String, `kind`: MapLayerKind): kotlin.String?
    
    /**
     * 打开指定切片的搜索索引
     */
    fun `openSearch`(`territoryId`: kotlin.String): TerritorySearch
    
    /**
     * 差分更新规划：对照新 manifest 算出更新计划
     */
    fun `planUpdate`(`newManifestJson`: kotlin.String): UpdatePlan
    
    /**
     * 应用差分更新
     */
    fun `applyUpdate`(`territoryId`: kotlin.String, `newManifestJson`: kotlin.String, `newManifestSigBase64`: kotlin.String?, `fetcher`: LayerFetcher): UpdateResult
    
    /**
     * 检查指定切片是否有可用更新
     */
    fun `checkForUpdate`(`territoryId`: kotlin.String, `indexJson`: kotlin.String, `indexSigBase64`: kotlin.String, `fetcher`: LayerFetcher): AvailableUpdate
    
    /**
     * checkForUpdate requires an index signature, but applyUpdate accepts a null manifest
     * signature; both pull data through the caller's LayerFetcher. layerPath and active() may
     * return null when no layer file or no active territory exists. The empty companion hosts
     * extension functions.
     */
    companion object
    
}
