//! Installed territories: verified packages, layers, updates and styles. Not written yet: the
//! constructor fails with a `NavCoreError`, so no manager exists until its issue writes it.
#![allow(unused_variables)]

use crate::callbacks::LayerFetcher;
use crate::search::TerritorySearch;
use crate::types::{AvailableUpdate, MapLayerKind, NavCoreError, Result, StyleTheme, TerritoryInfo, UpdatePlan, UpdateResult};

pub struct TerritoryManager {}

impl TerritoryManager {
    pub fn new(root_dir: String, verifying_key_hex: String) -> Result<Self> {
        Err(NavCoreError::Territory("TerritoryManager is not written yet".into()))
    }

    pub fn active(&self) -> Result<Option<String>> {
        unreachable!()
    }

    pub fn apply_update(&self, territory_id: String, new_manifest_json: String, new_manifest_sig_base64: String, fetcher: LayerFetcher) -> Result<UpdateResult> {
        unreachable!()
    }

    pub fn check_for_update(&self, territory_id: String, index_json: String, index_sig_base64: String, fetcher: LayerFetcher) -> Result<Option<AvailableUpdate>> {
        unreachable!()
    }

    pub fn install_dir(&self, package_dir: String) -> Result<TerritoryInfo> {
        unreachable!()
    }

    pub fn install_snpkg(&self, archive_path: String) -> Result<TerritoryInfo> {
        unreachable!()
    }

    pub fn layer_path(&self, territory_id: String, kind: MapLayerKind) -> Result<String> {
        unreachable!()
    }

    pub fn list(&self) -> Result<Vec<TerritoryInfo>> {
        unreachable!()
    }

    pub fn open_search(&self, territory_id: String) -> Result<TerritorySearch> {
        unreachable!()
    }

    pub fn plan_update(&self, new_manifest_json: String) -> Result<UpdatePlan> {
        unreachable!()
    }

    pub fn remove(&self, territory_id: String) -> Result<()> {
        unreachable!()
    }

    pub fn set_active(&self, territory_id: String) -> Result<()> {
        unreachable!()
    }

    pub fn territory_style(&self, territory_id: String, theme: StyleTheme) -> Result<String> {
        unreachable!()
    }
}
