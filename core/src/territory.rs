//! Installed territories: verified packages, layers, updates and styles.
//!
//! A territory package is a folder (or a `.snpkg`: that folder as one `.tar.zst` archive):
//! - `manifest.json`, signed by the publisher; `manifest.sig` holds the Base64 Ed25519 signature
//!   over its exact bytes.
//! - one folder per layer, at the layer's `path`; on the gateway each layer is an archive
//!   `/territories/<id>/<version>/layers/<blake3[0,16)>/<last segment of path>.tar.zst` whose
//!   `data/` subtree is the layer folder.
//!
//! `manifest.json`:
//! ```json
//! { "id": "alps", "name": "Alps", "version": "3", "timestamp": "2024-06-01T00:00:00Z",
//!   "bbox": [west, south, east, north],
//!   "layers": [ { "kind": "valhalla_tiles", "path": "valhalla", "blake3": "<hex>", "bytes": 123 } ] }
//! ```
//! `layers[].path`, `blake3` (of the layer archive) and `bytes` (its size) are what
//! `TerritoryService` reads too; the core also reads `id`, `name`, `version`, `timestamp`, `bbox`
//! and each layer's `kind`: `valhalla_tiles`, `pmtiles`, `geocode_index`, `poi_sidecar`, or any
//! other name (`MapLayerKind::Extra`). Two such names have a meaning here:
//! - `style`: a folder with `light.json` and `dark.json`, map styles in which `{layer:<kind>}`
//!   stands for the absolute path of the installed layer of that kind;
//! - the `geocode_index` folder holds `places.tsv` (format in `search`).
//!
//! Under the root: `<id>/<version>/` is an installed package, `active` holds the active id, and
//! `.staging/` is scratch space.

use crate::callbacks::LayerFetcher;
use crate::search::TerritorySearch;
use crate::types::{AvailableUpdate, ChangedLayer, MapLayerKind, NavCoreError, Result, StyleTheme, TerritoryInfo, UpdatePlan, UpdateResult};
use serde_json::Value;
use std::fs;
use std::os::raw::{c_int, c_uchar, c_ulonglong};
use std::path::{Component, Path, PathBuf};
use std::sync::Mutex;

#[link(name = "sodium")]
extern "C" {
    fn sodium_init() -> c_int;
    fn crypto_sign_verify_detached(sig: *const c_uchar, m: *const c_uchar, mlen: c_ulonglong, pk: *const c_uchar) -> c_int;
}

fn territory_err(what: impl std::fmt::Display) -> NavCoreError {
    NavCoreError::Territory(what.to_string())
}

fn verification_err(what: impl std::fmt::Display) -> NavCoreError {
    NavCoreError::Verification(what.to_string())
}

/// An IO failure on `path`, as a territory error.
fn io(path: &Path) -> impl Fn(std::io::Error) -> NavCoreError + '_ {
    move |e| territory_err(format!("{}: {e}", path.display()))
}

struct Layer {
    kind: String,
    path: String,
    blake3: String,
    bytes: u64,
}

struct Manifest {
    id: String,
    name: String,
    version: String,
    timestamp: String,
    bbox: [f64; 4],
    layers: Vec<Layer>,
}

/// One folder name: no separators, not hidden, not `..`.
fn plain_name(s: &str) -> bool {
    !s.is_empty() && !s.starts_with('.') && !s.contains(['/', '\\'])
}

impl Manifest {
    fn parse(bytes: &[u8]) -> Result<Self> {
        let bad = |what: &str| NavCoreError::InvalidArgument(format!("manifest: {what}"));
        let v: Value = serde_json::from_slice(bytes).map_err(|e| bad(&e.to_string()))?;
        let text = |key: &str| v.get(key).and_then(Value::as_str).map(str::to_string);
        let id = text("id").filter(|s| plain_name(s)).ok_or_else(|| bad("no valid id"))?;
        let version = text("version").filter(|s| plain_name(s)).ok_or_else(|| bad("no valid version"))?;
        let mut bbox = [0.0; 4];
        if let Some(b) = v.get("bbox").and_then(Value::as_array) {
            for (slot, x) in bbox.iter_mut().zip(b) {
                *slot = x.as_f64().ok_or_else(|| bad("bbox is not numeric"))?;
            }
        }
        let mut layers = Vec::new();
        for l in v.get("layers").and_then(Value::as_array).ok_or_else(|| bad("no layers array"))? {
            let field = |key: &str| l.get(key).and_then(Value::as_str).unwrap_or("").to_string();
            let layer = Layer { kind: field("kind"), path: field("path"), blake3: field("blake3"), bytes: l.get("bytes").and_then(Value::as_u64).unwrap_or(0) };
            let relative = !layer.path.is_empty() && Path::new(&layer.path).components().all(|c| matches!(c, Component::Normal(_)));
            if !relative || layer.kind.is_empty() || layer.blake3.len() < 16 {
                return Err(bad(&format!("layer {:?} needs a kind, a relative path and a blake3 digest", layer.path)));
            }
            layers.push(layer);
        }
        Ok(Manifest { name: text("name").unwrap_or_else(|| id.clone()), timestamp: text("timestamp").unwrap_or_default(), id, version, bbox, layers })
    }

    fn layer(&self, kind: &str) -> Result<&Layer> {
        self.layers.iter().find(|l| l.kind == kind).ok_or_else(|| territory_err(format!("territory {} has no {kind} layer", self.id)))
    }

    /// Layers of `self` that `old` lacks at the same path with the same digest.
    fn changed_since(&self, old: Option<&Manifest>) -> Vec<&Layer> {
        let kept = |l: &Layer| old.map_or(false, |o| o.layers.iter().any(|x| x.path == l.path && x.blake3 == l.blake3));
        self.layers.iter().filter(|l| !kept(l)).collect()
    }

    fn plan(&self, old: Option<&Manifest>) -> UpdatePlan {
        let changed: Vec<ChangedLayer> =
            self.changed_since(old).into_iter().map(|l| ChangedLayer { kind: l.kind.clone(), path: l.path.clone(), bytes: l.bytes }).collect();
        UpdatePlan { total_bytes: changed.iter().map(|c| c.bytes).sum(), changed }
    }
}

fn kind_name(kind: &MapLayerKind) -> &str {
    match kind {
        MapLayerKind::ValhallaTiles => "valhalla_tiles",
        MapLayerKind::Pmtiles => "pmtiles",
        MapLayerKind::GeocodeIndex => "geocode_index",
        MapLayerKind::PoiSidecar => "poi_sidecar",
        MapLayerKind::Extra { name } => name,
    }
}

fn decode_hex(s: &str) -> Option<Vec<u8>> {
    let s = s.trim();
    if s.len() % 2 != 0 || !s.is_ascii() {
        return None;
    }
    (0..s.len()).step_by(2).map(|i| u8::from_str_radix(&s[i..i + 2], 16).ok()).collect()
}

/// Standard Base64; whitespace is skipped and padding is optional.
fn decode_base64(s: &str) -> Option<Vec<u8>> {
    let (mut out, mut acc, mut bits) = (Vec::new(), 0u32, 0);
    for c in s.bytes().filter(|c| !c.is_ascii_whitespace()).take_while(|&c| c != b'=') {
        let v = match c {
            b'A'..=b'Z' => c - b'A',
            b'a'..=b'z' => c - b'a' + 26,
            b'0'..=b'9' => c - b'0' + 52,
            b'+' => 62,
            b'/' => 63,
            _ => return None,
        };
        acc = (acc << 6) | v as u32;
        bits += 6;
        if bits >= 8 {
            bits -= 8;
            out.push((acc >> bits) as u8);
        }
    }
    Some(out)
}

fn copy_tree(from: &Path, to: &Path) -> Result<()> {
    if from.is_dir() {
        fs::create_dir_all(to).map_err(io(to))?;
        for entry in fs::read_dir(from).map_err(io(from))? {
            let entry = entry.map_err(io(from))?;
            copy_tree(&entry.path(), &to.join(entry.file_name()))?;
        }
        Ok(())
    } else {
        fs::copy(from, to).map(drop).map_err(io(from))
    }
}

fn tree_size(path: &Path) -> u64 {
    match fs::read_dir(path) {
        Ok(entries) => entries.flatten().map(|e| tree_size(&e.path())).sum(),
        Err(_) => fs::metadata(path).map_or(0, |m| m.len()),
    }
}

fn non_empty(path: &Path) -> bool {
    match fs::read_dir(path) {
        Ok(mut entries) => entries.next().is_some(),
        Err(_) => fs::metadata(path).map_or(false, |m| m.len() > 0),
    }
}

/// Unpacks a `.tar.zst` archive into `dest`: all of it, or only the `subtree/` part of it.
fn unpack(archive: &Path, dest: &Path, subtree: Option<&str>) -> Result<()> {
    let bad = |e: std::io::Error| territory_err(format!("cannot unpack {}: {e}", archive.display()));
    let decoder = zstd::stream::read::Decoder::new(fs::File::open(archive).map_err(io(archive))?).map_err(bad)?;
    let mut tar = tar::Archive::new(decoder);
    for entry in tar.entries().map_err(bad)? {
        let mut entry = entry.map_err(bad)?;
        let name = entry.path().map_err(bad)?.into_owned();
        let mut parts = name.components().filter(|c| *c != Component::CurDir).peekable();
        if let Some(top) = subtree {
            if parts.next() != Some(Component::Normal(top.as_ref())) {
                continue;
            }
        }
        let mut target = dest.to_path_buf();
        for part in parts {
            match part {
                Component::Normal(p) => target.push(p),
                _ => return Err(verification_err(format!("archive entry escapes its folder: {}", name.display()))),
            }
        }
        let kind = entry.header().entry_type();
        if kind.is_dir() {
            fs::create_dir_all(&target).map_err(io(&target))?;
        } else if kind.is_file() {
            if let Some(parent) = target.parent() {
                fs::create_dir_all(parent).map_err(io(parent))?;
            }
            entry.unpack(&target).map_err(bad)?;
        }
    }
    Ok(())
}

/// Natural order of version strings: runs of digits compare as numbers ("1.10" > "1.9").
fn version_key(v: &str) -> Vec<(u8, u64, String)> {
    let mut key = Vec::new();
    let mut rest = v;
    while let Some(c) = rest.chars().next() {
        let digits = c.is_ascii_digit();
        let end = rest.find(|x: char| x.is_ascii_digit() != digits).unwrap_or(rest.len());
        let (run, tail) = rest.split_at(end);
        key.push(if digits { (0, run.parse().unwrap_or(u64::MAX), String::new()) } else { (1, 0, run.to_string()) });
        rest = tail;
    }
    key
}

/// The version the channel index offers for `id` (the index shapes `ChannelIndex` reads).
fn index_version(index: &Value, id: &str) -> Option<String> {
    let first = |e: &Value, keys: &[&str]| keys.iter().find_map(|k| e.get(k).and_then(Value::as_str).filter(|s| !s.is_empty()).map(str::to_string));
    let mut entries: Vec<(Option<String>, &Value)> = Vec::new();
    if let Some(list) = index.as_array() {
        entries.extend(list.iter().map(|e| (None, e)));
    } else if let Some(v) = ["territories", "packages", "entries"].iter().find_map(|k| index.get(k)) {
        match v {
            Value::Array(list) => entries.extend(list.iter().map(|e| (None, e))),
            Value::Object(map) => entries.extend(map.iter().map(|(k, e)| (Some(k.clone()), e))),
            _ => {}
        }
    }
    let (_, entry) = entries.into_iter().find(|(key, e)| first(e, &["id", "territory", "territory_id", "territoryId"]).or(key.clone()).as_deref() == Some(id))?;
    first(entry, &["version", "latest_version", "latestVersion", "latest", "current"])
        .or_else(|| entry.get("versions")?.as_array()?.last()?.get("version")?.as_str().map(str::to_string))
}

pub struct TerritoryManager {
    root: PathBuf,
    key: [u8; 32],
    /// Held by every call, so installs, updates and removals never interleave.
    lock: Mutex<()>,
}

impl TerritoryManager {
    pub fn new(root_dir: String, verifying_key_hex: String) -> Result<Self> {
        let key = decode_hex(&verifying_key_hex)
            .and_then(|k| <[u8; 32]>::try_from(k).ok())
            .ok_or_else(|| NavCoreError::InvalidArgument("the verifying key must be 32 bytes of hex".into()))?;
        if unsafe { sodium_init() } < 0 {
            return Err(territory_err("libsodium failed to initialise"));
        }
        let root = PathBuf::from(root_dir);
        fs::create_dir_all(&root).map_err(io(&root))?;
        Ok(TerritoryManager { root, key, lock: Mutex::new(()) })
    }

    fn guard(&self) -> std::sync::MutexGuard<'_, ()> {
        self.lock.lock().unwrap_or_else(|e| e.into_inner())
    }

    /// Checks `sig_base64` as the publisher's Ed25519 signature of `message`.
    fn verify(&self, message: &[u8], sig_base64: &str) -> Result<()> {
        let sig = decode_base64(sig_base64).filter(|s| s.len() == 64).ok_or_else(|| verification_err("the signature is not Base64 Ed25519"))?;
        let ok = unsafe { crypto_sign_verify_detached(sig.as_ptr(), message.as_ptr(), message.len() as c_ulonglong, self.key.as_ptr()) } == 0;
        if ok { Ok(()) } else { Err(verification_err("Ed25519 signature does not verify against the publisher key")) }
    }

    fn verified_manifest(&self, json: &[u8], sig_base64: &str) -> Result<Manifest> {
        self.verify(json, sig_base64)?;
        Manifest::parse(json)
    }

    /// The folder and manifest of the installed territory `id`, if any.
    fn installed(&self, id: &str) -> Result<Option<(PathBuf, Manifest)>> {
        if !plain_name(id) {
            return Ok(None);
        }
        let Ok(versions) = fs::read_dir(self.root.join(id)) else { return Ok(None) };
        for entry in versions.flatten() {
            let dir = entry.path();
            let plain = entry.file_name().to_str().map_or(false, plain_name);
            if let (true, Ok(bytes)) = (plain, fs::read(dir.join("manifest.json"))) {
                return Ok(Some((dir, Manifest::parse(&bytes)?)));
            }
        }
        Ok(None)
    }

    fn require(&self, id: &str) -> Result<(PathBuf, Manifest)> {
        self.installed(id)?.ok_or_else(|| territory_err(format!("territory {id} is not installed")))
    }

    fn active_id(&self) -> Option<String> {
        let id = fs::read_to_string(self.root.join("active")).ok()?.trim().to_string();
        matches!(self.installed(&id), Ok(Some(_))).then_some(id)
    }

    fn info(&self, dir: &Path, m: &Manifest) -> TerritoryInfo {
        let [west, south, east, north] = m.bbox;
        TerritoryInfo {
            territory_id: m.id.clone(), display_name: m.name.clone(), version: m.version.clone(), data_timestamp: m.timestamp.clone(),
            west, south, east, north, total_bytes: tree_size(dir), path: dir.to_string_lossy().into_owned(),
            active: self.active_id().as_deref() == Some(m.id.as_str()),
        }
    }

    /// A fresh folder under `.staging/`.
    fn staging(&self, name: &str) -> Result<PathBuf> {
        let dir = self.root.join(".staging").join(name);
        let _ = fs::remove_dir_all(&dir);
        fs::create_dir_all(&dir).map_err(io(&dir))?;
        Ok(dir)
    }

    /// Verifies the package folder `src` and installs a copy of it in place of any other version.
    fn install_package(&self, src: &Path) -> Result<TerritoryInfo> {
        let manifest_path = src.join("manifest.json");
        let json = fs::read(&manifest_path).map_err(|e| verification_err(format!("{}: {e}", manifest_path.display())))?;
        let sig = fs::read_to_string(src.join("manifest.sig")).map_err(|e| verification_err(format!("manifest.sig: {e}")))?;
        let m = self.verified_manifest(&json, &sig)?;
        if let Some(l) = m.layers.iter().find(|l| !non_empty(&src.join(&l.path))) {
            return Err(verification_err(format!("layer {} is missing or empty in the package", l.path)));
        }
        let id_dir = self.root.join(&m.id);
        let partial = id_dir.join(format!(".{}.partial", m.version));
        let _ = fs::remove_dir_all(&partial);
        copy_tree(src, &partial)?;
        for old in fs::read_dir(&id_dir).map_err(io(&id_dir))?.flatten().filter(|e| e.path() != partial) {
            fs::remove_dir_all(old.path()).map_err(io(&old.path()))?;
        }
        let dir = id_dir.join(&m.version);
        fs::rename(&partial, &dir).map_err(io(&dir))?;
        Ok(self.info(&dir, &m))
    }

    pub fn active(&self) -> Result<Option<String>> {
        let _g = self.guard();
        Ok(self.active_id())
    }

    pub fn apply_update(&self, territory_id: String, new_manifest_json: String, new_manifest_sig_base64: String, fetcher: LayerFetcher) -> Result<UpdateResult> {
        let _g = self.guard();
        let m = self.verified_manifest(new_manifest_json.as_bytes(), &new_manifest_sig_base64)?;
        if m.id != territory_id {
            return Err(verification_err(format!("the manifest is for {}, not {territory_id}", m.id)));
        }
        let (old_dir, old) = self.require(&territory_id)?;
        let staging = self.staging(&format!("update-{territory_id}"))?;
        let result = (|| {
            fs::write(staging.join("manifest.json"), &new_manifest_json).map_err(io(&staging))?;
            fs::write(staging.join("manifest.sig"), &new_manifest_sig_base64).map_err(io(&staging))?;
            let changed = m.changed_since(Some(&old));
            let (mut fetched, mut downloaded) = (0u32, 0u64);
            for layer in &m.layers {
                let dest = staging.join(&layer.path);
                if !changed.iter().any(|c| std::ptr::eq(*c, layer)) {
                    copy_tree(&old_dir.join(&layer.path), &dest)?;
                    continue;
                }
                let name = format!("{}.tar.zst", layer.path.rsplit('/').next().unwrap_or(&layer.path));
                let archive = staging.join(format!(".{name}"));
                let rel = format!("/territories/{}/{}/layers/{}/{name}", m.id, m.version, &layer.blake3[..16]);
                fetcher.fetch(&rel, &layer.blake3, &archive.to_string_lossy())?;
                let bytes = fs::read(&archive).map_err(io(&archive))?;
                if blake3::hash(&bytes).to_hex().as_str() != layer.blake3.to_ascii_lowercase() {
                    return Err(verification_err(format!("layer {}: BLAKE3 digest does not match the manifest", layer.path)));
                }
                fs::create_dir_all(&dest).map_err(io(&dest))?;
                unpack(&archive, &dest, Some("data"))?;
                fs::remove_file(&archive).map_err(io(&archive))?;
                fetched += 1;
                downloaded += bytes.len() as u64;
            }
            let territory = self.install_package(&staging)?;
            Ok(UpdateResult { territory, previous_version: old.version.clone(), layers_fetched: fetched, bytes_downloaded: downloaded })
        })();
        let _ = fs::remove_dir_all(&staging);
        result
    }

    pub fn check_for_update(&self, territory_id: String, index_json: String, index_sig_base64: String, fetcher: LayerFetcher) -> Result<Option<AvailableUpdate>> {
        let _g = self.guard();
        self.verify(index_json.as_bytes(), &index_sig_base64)?;
        let index: Value = serde_json::from_str(&index_json).map_err(|e| NavCoreError::InvalidArgument(format!("channel index: {e}")))?;
        let (_, old) = self.require(&territory_id)?;
        let version = match index_version(&index, &territory_id) {
            Some(v) if version_key(&v) > version_key(&old.version) => v,
            _ => return Ok(None),
        };
        let staging = self.staging(&format!("check-{territory_id}"))?;
        let result = (|| {
            let base = format!("/territories/{territory_id}/{version}/manifest");
            let (json_path, sig_path) = (staging.join("manifest.json"), staging.join("manifest.sig"));
            fetcher.fetch(&base, "", &json_path.to_string_lossy())?;
            fetcher.fetch(&format!("{base}.sig"), "", &sig_path.to_string_lossy())?;
            let json = fs::read(&json_path).map_err(io(&json_path))?;
            let sig = fs::read_to_string(&sig_path).map_err(io(&sig_path))?.trim().to_string();
            let m = self.verified_manifest(&json, &sig)?;
            if m.id != territory_id || m.version != version {
                return Err(verification_err(format!("the manifest fetched for {territory_id} {version} is for {} {}", m.id, m.version)));
            }
            let plan = m.plan(Some(&old));
            let manifest_json = String::from_utf8(json).map_err(|_| verification_err("the manifest is not UTF-8"))?;
            Ok(Some(AvailableUpdate { version, changed_layers: plan.changed, download_bytes: plan.total_bytes, manifest_json, manifest_sig: sig }))
        })();
        let _ = fs::remove_dir_all(&staging);
        result
    }

    pub fn install_dir(&self, package_dir: String) -> Result<TerritoryInfo> {
        let _g = self.guard();
        self.install_package(Path::new(&package_dir))
    }

    pub fn install_snpkg(&self, archive_path: String) -> Result<TerritoryInfo> {
        let _g = self.guard();
        let staging = self.staging("snpkg")?;
        let result = (|| {
            unpack(Path::new(&archive_path), &staging, None)?;
            // The archive holds the package's files, or one folder that holds them.
            let mut package = staging.clone();
            if !package.join("manifest.json").exists() {
                let dirs: Vec<_> = fs::read_dir(&staging).map_err(io(&staging))?.flatten().map(|e| e.path()).collect();
                if let [only] = dirs.as_slice() {
                    package = only.clone();
                }
            }
            self.install_package(&package)
        })();
        let _ = fs::remove_dir_all(&staging);
        result
    }

    pub fn layer_path(&self, territory_id: String, kind: MapLayerKind) -> Result<String> {
        let _g = self.guard();
        let (dir, m) = self.require(&territory_id)?;
        Ok(dir.join(&m.layer(kind_name(&kind))?.path).to_string_lossy().into_owned())
    }

    pub fn list(&self) -> Result<Vec<TerritoryInfo>> {
        let _g = self.guard();
        let mut ids: Vec<String> = fs::read_dir(&self.root).map_err(io(&self.root))?.flatten().filter_map(|e| e.file_name().into_string().ok()).collect();
        ids.sort();
        let mut out = Vec::new();
        for id in ids {
            if let Some((dir, m)) = self.installed(&id)? {
                out.push(self.info(&dir, &m));
            }
        }
        Ok(out)
    }

    pub fn open_search(&self, territory_id: String) -> Result<TerritorySearch> {
        let _g = self.guard();
        let (dir, m) = self.require(&territory_id)?;
        TerritorySearch::open(&dir.join(&m.layer("geocode_index")?.path).join("places.tsv"))
    }

    pub fn plan_update(&self, new_manifest_json: String) -> Result<UpdatePlan> {
        let _g = self.guard();
        let m = Manifest::parse(new_manifest_json.as_bytes())?;
        Ok(m.plan(self.installed(&m.id)?.as_ref().map(|(_, old)| old)))
    }

    pub fn remove(&self, territory_id: String) -> Result<()> {
        let _g = self.guard();
        let was_active = self.active_id().as_deref() == Some(territory_id.as_str());
        self.require(&territory_id)?;
        let dir = self.root.join(&territory_id);
        fs::remove_dir_all(&dir).map_err(io(&dir))?;
        if was_active {
            let active = self.root.join("active");
            fs::remove_file(&active).map_err(io(&active))?;
        }
        Ok(())
    }

    pub fn set_active(&self, territory_id: String) -> Result<()> {
        let _g = self.guard();
        self.require(&territory_id)?;
        let active = self.root.join("active");
        fs::write(&active, &territory_id).map_err(io(&active))
    }

    pub fn territory_style(&self, territory_id: String, theme: StyleTheme) -> Result<String> {
        let _g = self.guard();
        let (dir, m) = self.require(&territory_id)?;
        let file = dir.join(&m.layer("style")?.path).join(match theme {
            StyleTheme::Light => "light.json",
            StyleTheme::Dark => "dark.json",
        });
        let mut style = fs::read_to_string(&file).map_err(io(&file))?;
        for layer in &m.layers {
            // The path as JSON string content, so it stays valid inside the style's strings.
            let path = serde_json::to_string(&dir.join(&layer.path).to_string_lossy()).unwrap_or_default();
            style = style.replace(&format!("{{layer:{}}}", layer.kind), &path[1..path.len() - 1]);
        }
        Ok(style)
    }
}
