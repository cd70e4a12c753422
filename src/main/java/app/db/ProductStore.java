/*
 * Reads and writes the product table and gives lookups for products, therapeutic groups
 * (darmani_group) and shapes. One instance holds one writable database from the shared
 * DatabaseHelper. searchProducts builds its SQL from a tab code and an optional name filter, and
 * readProduct maps the result. getProduct and filterProducts query the table directly, and
 * readProductDetail maps their rows. insert and insertAll write through toContentValues, which
 * uses the same twelve columns that readProductDetail reads back.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.DarmaniEntity;
import ir.peltalio.peltalio.entity.DrugShapeEntity;
import ir.peltalio.peltalio.entity.Product;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

public class ProductStore {
    DatabaseHelper helper;

    SQLiteDatabase database;
    private Context context;
    private static ProductStore instance;
    /**
     * Left-joins kala_mojodi, so a product with no matching kala_mojodi row is still listed. The
     * product code is aliased as q because both tables have a code column, and readProduct reads
     * it under that alias. The where clause ends open, so callers append further conditions with "
     * AND ...".
     */
    private String baseQuery = "SELECT p.code AS q, is_active , is_favorite , company_code , darmani_group , generic_code , generic_name , name , prditem , shape FROM product p LEFT JOIN kala_mojodi d ON p.code=d.code WHERE p.is_active=1";
    private ProductStore(Context context){
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * The first call builds the store with its context, and later calls return the same instance
     * and ignore the argument.
     */
    public static ProductStore getInstance(Context context){
        if(null == ProductStore.instance){
            synchronized (ProductStore.class){
                if(null == ProductStore.instance){
                    ProductStore.instance = new ProductStore(context);
                }
            }
        }
        return ProductStore.instance;
    }


    public List<DarmaniEntity> getDarmaniGroups(){
        List<DarmaniEntity> darmanies = new ArrayList<>();
        // NOT LIKE ' ' with no wildcards drops only groups equal to a single space, and NULL
        // groups also fail the test. GROUP BY yields one row per group, and for each group SQLite
        // takes cDarmani from one of its rows.
        Cursor darmaniCursor = database.rawQuery("SELECT darmani_group , cDarmani FROM product WHERE darmani_group NOT LIKE ' ' GROUP BY darmani_group;",null);
        if(darmaniCursor != null){
            while (darmaniCursor.moveToNext()){
                DarmaniEntity darmani = readDarmani(darmaniCursor);
                darmanies.add(darmani);
            }
            darmaniCursor.close();
        }
        return darmanies;
    }
    // qTab picks the filter: some codes carry a value after their two-character prefix, ended by "BB"
    public List<Product> searchProducts(int companyCode , String q , String qTab) {
        // Every branch sets query and pushes its parameters onto args in the order their ? marks
        // appear. The shared tail after the chain then appends the name filter and the ordering.
        String query = null;
        List<String> args = new ArrayList<>();
        List<Product> items = new ArrayList<>();
        if(qTab != null && qTab.equals("1")){
            // Reached only when qTab is exactly "1", so the appended literal is always "new = 1".
            query = baseQuery + " AND new = "+qTab;
        }
        else if(qTab != null && qTab.equals("4")){
            // Keeps products whose group or shape contains the khareji string resource, in either
            // column.
            query = baseQuery + " AND (darmani_group LIKE '%"+context.getResources().getString(R.string.khareji)+"%' OR shape LIKE '%"+context.getResources().getString(R.string.khareji)+"%')";
        }
        else if(qTab != null && qTab.startsWith("11")){
            // Takes everything after the two-character prefix as a substring match, so "11abc"
            // filters darmani_group LIKE '%abc%'.
            query = baseQuery+" AND darmani_group LIKE ?";
            args.add("%" + qTab.substring(2,qTab.length()) + "%");
        }
        else if(qTab != null && qTab.startsWith("12")){
            // Same as the "11" case, but matches against shape.
            query = baseQuery+" AND shape LIKE ?";
            args.add("%" + qTab.substring(2,qTab.length()) + "%");
        }
        else if(qTab != null && qTab.startsWith("13")){
            // Starts from sabad_helper rather than product and joins product on pcode, so only
            // products listed under one sabad_helper code are returned. The code is aliased q to
            // match readProduct.
            query = "SELECT d.code AS q, is_active , is_favorite , company_code , darmani_group , generic_code , generic_name , name , prditem , shape FROM sabad_helper p LEFT JOIN product d ON p.pcode=d.code LEFT JOIN kala_mojodi k ON p.pcode=k.code WHERE d.is_active=1 AND p.code = ?";
            // The code sits between the prefix and "BB", so "1342BBx" binds "42".
            args.add(qTab.substring(2,qTab.indexOf("BB")));
            if(q != null && q.length()>0) {
                query += " AND name LIKE ?";
                args.add("%" + q + "%");
            }
            // The ORDER BY is added after the optional name filter so the where clause stays
            // contiguous.
            query += " ORDER BY CAST(priority AS INTEGER) DESC;";
            // This branch runs its own query and returns here, skipping the shared tail below.
            Cursor cursor = database.rawQuery(query,args.isEmpty() ? null : args.toArray(new String[0]));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Product product = readProduct(cursor);
                    items.add(product);
                }
                cursor.close();
            }
            // Returned directly, so the shared filter and ordering code below never runs for "13".
            return items;
        }
        else if(qTab != null && qTab.startsWith("AA")){
            query = baseQuery + " AND company_code = ?";
            // startsWith("AA") makes indexOf("AA")+2 equal to 2, so "AA305BB" binds company_code
            // "305".
            args.add(qTab.substring(qTab.indexOf("AA")+2,qTab.indexOf("BB")));
        }
        else if(qTab != null && qTab.startsWith("16")){
            query = baseQuery + " AND is_favorite =1 ";
        }
        else if(qTab != null && qTab.startsWith("17")){
            // Matches a fixed group name held in the query text, not in a bound parameter.
            query = baseQuery + " AND darmani_group LIKE '%دندانپزشکی%'";
        }
        else{
            // Same SQL as baseQuery, so any other qTab, including null, lists every active
            // product.
            query = "SELECT p.code AS q, is_active , is_favorite , company_code , darmani_group , generic_code , generic_name , name , prditem , shape FROM product p LEFT JOIN kala_mojodi d ON p.code=d.code WHERE p.is_active=1";
        }
        // A null or empty q adds no name filter. Otherwise it adds a substring match, so "ab"
        // becomes '%ab%'.
        if(q != null && q.length()>0) {
            query += " AND name LIKE ?";
            args.add("%" + q + "%");
        }
        // priority is cast so that values stored as text sort by number: "10" ranks above "9".
        query += " ORDER BY CAST(priority AS INTEGER) DESC;";
        // rawQuery gets null instead of an empty array when there is nothing to bind.
        Cursor cursor = database.rawQuery(query,args.isEmpty() ? null : args.toArray(new String[0]));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Product product = readProduct(cursor);
                items.add(product);
            }
            cursor.close();
        }
        return items;
    }
    /**
     * Returns an empty Product, not null, when no row matches. If several rows match, the loop
     * keeps only the last one.
     */
    public Product getProduct(String productCode){
        Product product = new Product();
        String[] params = new String[1];
        params[0] = productCode;
        // Queries the table directly, so the code column keeps its own name and readProductDetail
        // reads it as "code".
        Cursor cursor = database.query("product", null,"code=?",params,null,null,null);
        if(cursor != null){
            while (cursor.moveToNext()){
                product = readProductDetail(cursor);
            }
            cursor.close();
        }
        return product;
    }
    public List<DrugShapeEntity> getShapes(){
        List<DrugShapeEntity> drugShapeEntities = new ArrayList<>();
        // Works the same way as getDarmaniGroups, one row per distinct shape with a cShape taken
        // from one of that shape's rows.
        Cursor shapeCursor = database.rawQuery("SELECT shape , cShape FROM product WHERE shape NOT LIKE ' ' GROUP BY shape;",null);
        if(shapeCursor != null){
            while (shapeCursor.moveToNext()){
                DrugShapeEntity shape = readShape(shapeCursor);
                drugShapeEntities.add(shape);
            }
            shapeCursor.close();
        }
        return drugShapeEntities;
    }
    /**
     * Stores one product and replaces any row it clashes with on a unique key.
     */
    public synchronized void insert(Product product) {
        database.beginTransactionNonExclusive();
        try {
            ContentValues contentValues = toContentValues(product);
            database.insertWithOnConflict("product", null,contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * One transaction for the whole list. A throw mid-loop rolls back every row already written,
     * and an empty list commits nothing.
     */
    public synchronized void insertAll(List<Product> products) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < products.size(); i++) {
                ContentValues contentValues = toContentValues(products.get(i));
                database.insertWithOnConflict("product", null,contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Empties the product table with no where clause, outside any transaction.
     */
    public synchronized int deleteAll(){
        return database.delete("product",null,null);
    }
    /**
     * Each argument adds a condition only when it is non-empty, and company "-1" also counts as no
     * company. For example, code "", name "ab", company "-1" and type null give "is_active =1 AND
     * name LIKE ?" bound to "%ab%". No ORDER BY is applied, so the order is whatever SQLite
     * returns.
     */
    public List<Product> filterProducts(String code, String name, String company, String type){
        List<Product> items = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String query = "is_active =1";
        if(code != null && code.length() > 0){
            query += " AND code=?";
            args.add(code);
        }
        if(name != null && name.length() > 0){
            query += " AND name LIKE ?";
            args.add("%" + name + "%");
        }
        if(company != null && company.length() > 0 && !company.equals("-1")){
            query += " AND company_code=?";
            args.add(company);
        }
        if(type != null && type.length() > 0){
            query += " AND darmani_group LIKE ?";
            args.add("%" + type + "%");
        }
        // Passes null selection args when no filter was added.
        Cursor cursor = database.query("product", null, query, args.isEmpty() ? null : args.toArray(new String[0]), null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Product product = readProductDetail(cursor);
                items.add(product);
            }
            cursor.close();
        }
        return items;
    }
    /**
     * For rows from searchProducts. It reads the product code from the alias q and skips cDarmani
     * and cShape, which those queries do not select.
     */
    private static synchronized Product readProduct(Cursor cursor) {
        Product product = new Product();
        product.setCompanyCode(cursor.getString(cursor.getColumnIndex("company_code")));
        product.setDarmaniGroup(cursor.getString(cursor.getColumnIndex("darmani_group")));
        product.setGenericCode(cursor.getString(cursor.getColumnIndex("generic_code")));
        product.setGenericName(cursor.getString(cursor.getColumnIndex("generic_name")));
        product.setIsActive(cursor.getInt(cursor.getColumnIndex("is_active")));
        product.setpName(cursor.getString(cursor.getColumnIndex("name")));
        product.setPrdItem(cursor.getString(cursor.getColumnIndex("prditem")));
        product.setProductCode(cursor.getString(cursor.getColumnIndex("q")));
        product.setShape(cursor.getString(cursor.getColumnIndex("shape")));
        product.setIsFavorite(cursor.getString(cursor.getColumnIndex("is_favorite")));
        return product;
    }
    /**
     * For plain product-table rows, which carry code, cDarmani and cShape under their own names.
     */
    private static synchronized Product readProductDetail(Cursor cursor) {
        Product product = new Product();
        product.setCompanyCode(cursor.getString(cursor.getColumnIndex("company_code")));
        product.setDarmaniGroup(cursor.getString(cursor.getColumnIndex("darmani_group")));
        product.setGenericCode(cursor.getString(cursor.getColumnIndex("generic_code")));
        product.setGenericName(cursor.getString(cursor.getColumnIndex("generic_name")));
        product.setIsActive(cursor.getInt(cursor.getColumnIndex("is_active")));
        product.setpName(cursor.getString(cursor.getColumnIndex("name")));
        product.setPrdItem(cursor.getString(cursor.getColumnIndex("prditem")));
        product.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        product.setShape(cursor.getString(cursor.getColumnIndex("shape")));
        product.setIsFavorite(cursor.getString(cursor.getColumnIndex("is_favorite")));
        product.setcDarmani(cursor.getString(cursor.getColumnIndex("cDarmani")));
        product.setcShape(cursor.getString(cursor.getColumnIndex("cShape")));
        return product;
    }


    /**
     * The group's cDarmani value is stored with setDarmaniShape.
     */
    private static synchronized DarmaniEntity readDarmani(Cursor cursor) {
        DarmaniEntity darmani = new DarmaniEntity();
        String name = cursor.getString(cursor.getColumnIndex("darmani_group"));
        String image = cursor.getString(cursor.getColumnIndex("cDarmani"));
        darmani.setDarmaniName(name);
        darmani.setDarmaniShape(image);
        return darmani;
    }


    private static synchronized DrugShapeEntity readShape(Cursor cursor) {
        DrugShapeEntity shape = new DrugShapeEntity();
        String name = cursor.getString(cursor.getColumnIndex("shape"));
        String image = cursor.getString(cursor.getColumnIndex("cShape"));
        shape.setShapeImage(image);
        shape.setShapeName(name);
        return shape;
    }

    /**
     * Writes the same twelve columns that readProductDetail reads, so a stored product reads back
     * unchanged through getProduct.
     */
    private ContentValues toContentValues(Product product) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", product.getProductCode());
        contentValues.put("name", product.getpName());
        contentValues.put("company_code", product.getCompanyCode());
        contentValues.put("generic_code", product.getGenericCode());
        contentValues.put("generic_name", product.getGenericName());
        contentValues.put("prditem", product.getPrdItem());
        contentValues.put("darmani_group", product.getDarmaniGroup());
        contentValues.put("shape", product.getShape());
        contentValues.put("is_active", product.getIsActive());
        contentValues.put("is_favorite", product.getIsFavorite());
        contentValues.put("cDarmani", product.getcDarmani());
        contentValues.put("cShape", product.getcShape());
        return contentValues;
    }


}
