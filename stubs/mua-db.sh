#!/usr/bin/env bash
# Stand-in for the MUA database server: this machine's PostgreSQL. Starts it when it is not
# running (installing Debian's package when missing), creates the role and database mua and
# loads stubs/mua.sql afresh. Run as root; running it again reloads the sample data.
set -e
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if [ -z "$(pg_lsclusters -h)" ]; then
	pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
fi
pg_lsclusters -h | awk '$4 != "online" { print $1, $2 }' | while read -r version cluster; do
	pg_ctlcluster "$version" "$cluster" start
done
como_postgres() { runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 "$@"; }
como_postgres -tAc "select 1 from pg_roles where rolname = 'mua'" | grep -q 1 ||
	como_postgres -c "create role mua login password 'mua'"
como_postgres -tAc "select 1 from pg_database where datname = 'mua'" | grep -q 1 ||
	como_postgres -c "create database mua owner mua"
PGPASSWORD=mua PGOPTIONS='-c client_min_messages=warning' \
	psql -q -v ON_ERROR_STOP=1 -h localhost -U mua -d mua -f mua.sql
echo "MUA: base de datos mua cargada desde stubs/mua.sql"
