//! ADR tunnel rules. Tunnel categories run from A (no restriction for dangerous goods) to E (the
//! strictest); a load's tunnel restriction code names the first category it may not enter, and
//! every stricter category is forbidden with it. Codes that depend on the quantity carried or on
//! tank carriage (B1000C, B/D, B/E, C5000D, C/D, C/E, D/E) are read the stricter way, because the
//! profile carries neither. A profile without hazmat is never barred; one with hazmat but no code
//! is read as the strictest code, B.

use crate::types::{AdrDecision, AdrProfile, AdrTunnelCategory as Category, AdrTunnelCode as Code};

const CATEGORIES: [Category; 5] = [Category::A, Category::B, Category::C, Category::D, Category::E];

/// The profile's code as written in ADR documents, and the first category it forbids.
fn restriction(profile: &AdrProfile) -> Option<(&'static str, Category)> {
    if !profile.hazmat {
        return None;
    }
    Some(match profile.tunnel_code {
        None => ("(none given)", Category::B),
        Some(Code::NoCode) => return None,
        Some(Code::B) => ("B", Category::B),
        Some(Code::B1000C) => ("B1000C", Category::B),
        Some(Code::BD) => ("B/D", Category::B),
        Some(Code::BE) => ("B/E", Category::B),
        Some(Code::C) => ("C", Category::C),
        Some(Code::C5000D) => ("C5000D", Category::C),
        Some(Code::CD) => ("C/D", Category::C),
        Some(Code::CE) => ("C/E", Category::C),
        Some(Code::D) => ("D", Category::D),
        Some(Code::DE) => ("D/E", Category::D),
        Some(Code::E) => ("E", Category::E),
    })
}

pub fn check_tunnel(profile: &AdrProfile, category: Category) -> AdrDecision {
    match restriction(profile) {
        Some((code, first)) if category >= first => AdrDecision::Blocked {
            reason: format!("tunnel restriction code {code} forbids tunnel category {category:?}"),
        },
        _ => AdrDecision::Allowed,
    }
}

pub fn forbidden_categories(profile: &AdrProfile) -> Vec<Category> {
    match restriction(profile) {
        Some((_, first)) => CATEGORIES.into_iter().filter(|c| *c >= first).collect(),
        None => Vec::new(),
    }
}
