//! Place search within one installed territory (made by `TerritoryManager::open_search`).
//!
//! The geocode-index layer holds `places.tsv`: UTF-8, one place a line, tab-separated fields in
//! the order of `Place`: id, kind (`address`, `street`, `locality`, `poi`, `postcode`), name,
//! housenumber, street, locality, region, postcode, country_code, lat, lon, categories (separated
//! by `;`), importance. An empty optional field is absent; empty lines and lines starting with `#`
//! are skipped.

use crate::routing::distance_m;
use crate::types::{NavCoreError, Place, PlaceKind, Result, RoutePoint};
use std::path::Path;

pub struct TerritorySearch {
    places: Vec<Place>,
}

/// Lowercased words of `text`.
fn words(text: &str) -> Vec<String> {
    text.split(|c: char| !c.is_alphanumeric()).filter(|w| !w.is_empty()).map(str::to_lowercase).collect()
}

fn parse_line(line: &str) -> Option<Place> {
    let f: Vec<&str> = line.split('\t').collect();
    if f.len() != 13 {
        return None;
    }
    let opt = |s: &str| (!s.is_empty()).then(|| s.to_string());
    let kind = match f[1] {
        "address" => PlaceKind::Address,
        "street" => PlaceKind::Street,
        "locality" => PlaceKind::Locality,
        "poi" => PlaceKind::Poi,
        "postcode" => PlaceKind::Postcode,
        _ => return None,
    };
    Some(Place {
        id: f[0].to_string(), kind, name: f[2].to_string(), housenumber: opt(f[3]), street: opt(f[4]), locality: opt(f[5]),
        region: opt(f[6]), postcode: opt(f[7]), country_code: f[8].to_string(), lat: f[9].parse().ok()?, lon: f[10].parse().ok()?,
        categories: f[11].split(';').filter(|c| !c.is_empty()).map(str::to_string).collect(),
        importance: if f[12].is_empty() { 0.0 } else { f[12].parse().ok()? }, distance_m: None,
    })
}

impl TerritorySearch {
    pub(crate) fn open(file: &Path) -> Result<Self> {
        let text = std::fs::read_to_string(file).map_err(|e| NavCoreError::Search(format!("{}: {e}", file.display())))?;
        let mut places = Vec::new();
        for (n, line) in text.lines().enumerate().filter(|(_, l)| !l.is_empty() && !l.starts_with('#')) {
            places.push(parse_line(line).ok_or_else(|| NavCoreError::Search(format!("{}: line {} is not a place", file.display(), n + 1)))?);
        }
        Ok(TerritorySearch { places })
    }

    /// `places` nearest to (lat, lon) first, each with its distance, at most `limit`.
    fn nearest(places: Vec<Place>, lat: f64, lon: f64, limit: u32) -> Vec<Place> {
        let mut out: Vec<Place> = places.into_iter().map(|p| Place { distance_m: Some(distance_m(lat, lon, p.lat, p.lon)), ..p }).collect();
        out.sort_by(|a, b| a.distance_m.partial_cmp(&b.distance_m).unwrap_or(std::cmp::Ordering::Equal));
        out.truncate(limit as usize);
        out
    }

    pub fn reverse(&self, lat: f64, lon: f64, limit: u32) -> Result<Vec<Place>> {
        Ok(Self::nearest(self.places.clone(), lat, lon, limit))
    }

    /// Places whose words start with each of the query's words; nearest first when `near` is
    /// given, else most important first.
    pub fn search(&self, query: String, near: Option<RoutePoint>, limit: u32) -> Result<Vec<Place>> {
        let wanted = words(&query);
        if wanted.is_empty() {
            return Ok(Vec::new());
        }
        let hits: Vec<Place> = self
            .places
            .iter()
            .filter(|p| {
                let fields = [Some(&p.name), p.housenumber.as_ref(), p.street.as_ref(), p.locality.as_ref(), p.region.as_ref(), p.postcode.as_ref()];
                let have = words(&fields.iter().flatten().map(|s| s.as_str()).collect::<Vec<_>>().join(" "));
                wanted.iter().all(|w| have.iter().any(|h| h.starts_with(w.as_str())))
            })
            .cloned()
            .collect();
        Ok(match near {
            Some(at) => Self::nearest(hits, at.lat, at.lon, limit),
            None => {
                let mut hits = hits;
                hits.sort_by(|a, b| b.importance.partial_cmp(&a.importance).unwrap_or(std::cmp::Ordering::Equal));
                hits.truncate(limit as usize);
                hits
            }
        })
    }
}
